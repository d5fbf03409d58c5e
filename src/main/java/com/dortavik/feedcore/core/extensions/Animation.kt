/*
 * Gives views a blink effect: visible views fade repeatedly between minAlpha and maxAlpha, and
 * hidden views lose any running animation.
 */
package com.dortavik.feedcore.core.extensions

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

fun View.blink(
    times: Int = Animation.INFINITE,
    duration: Long = 1000L,
    offset: Long = 20L,
    minAlpha: Float = 0.5f,
    maxAlpha: Float = 1.0f,
    repeatMode: Int = Animation.REVERSE
) {

    if (this.visibility == View.VISIBLE) {
        startAnimation(AlphaAnimation(minAlpha, maxAlpha).also {
            it.duration = duration
            it.startOffset = offset
            it.repeatMode = repeatMode
            // repeatCount counts repeats after the first run, so times = 2 plays three fades.
            it.repeatCount = times
        })
    } else {
        clearAnimation()
    }
}
