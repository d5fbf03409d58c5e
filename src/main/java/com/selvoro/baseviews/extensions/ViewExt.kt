/*
 * Provides small View helpers that set visibility, run alpha, rotation and translation animations,
 * and read the display height. Each helper acts on the view at once and keeps no state of its own.
 * For the same reverse flag, the animated and unanimated rotation helpers leave the view at the
 * same final angle.
 */
package com.selvoro.baseviews.extensions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation

/** changes 'visibility' of the current [View] to [View.VISIBLE] **/
fun View.visible() {
    visibility = View.VISIBLE
}

/** changes 'visibility' of the current [View] to [View.INVISIBLE] **/
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** changes 'visibility' of the current [View] to [View.GONE] **/
fun View.gone() {
    visibility = View.GONE
}

fun View.blink(
    times: Int = Animation.INFINITE,
    duration: Long = 1000L,
    offset: Long = 20L,
    minAlpha: Float = 0.5f,
    maxAlpha: Float = 1.0f,
    repeatMode: Int = Animation.REVERSE
) {
    // With the defaults, the view fades between half and full opacity over one second each way
    // after a 20 ms delay, and repeats until the animation is cleared.
    startAnimation(AlphaAnimation(minAlpha, maxAlpha).apply {
        this.duration = duration
        startOffset = offset
        this.repeatMode = repeatMode
        repeatCount = times
    })
}

fun View.rotate180Animated(reverse: Boolean) {
    setLayerType(View.LAYER_TYPE_HARDWARE, null)

    if (reverse) {
        startAnimation(
            RotateAnimation(
                180f,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                // This sets the view's own rotation, and the animation angle is added to it, so
                // the view turns from 180 to 0 degrees.
                rotation = 0f
                duration = 200
                fillAfter = true
            }
        )
    } else {
        startAnimation(
            RotateAnimation(
                -180f,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                // A rotation of 180 plus the animation's -180 to 0 shows the view turning from 0
                // to 180, and fillAfter holds that end frame.
                rotation = 180f
                duration = 200
                fillAfter = true
            }
        )
    }
}

fun View.rotate180NotAnimated(reverse: Boolean) {
    if (reverse) {
        rotation = 0f
    } else {
        rotation = 180f
    }
}

fun View.bounceDown(deltaY: Float, durationMillis: Long) {
    val animDown = ObjectAnimator.ofFloat(this, "translationY", 0f, deltaY)
    val animUp = ObjectAnimator.ofFloat(this, "translationY", deltaY, 0f)
    val animatorSet = AnimatorSet()
    animatorSet.playSequentially(animDown, animUp)
    // The set gives this duration to both animators, so the whole bounce takes twice
    // durationMillis.
    animatorSet.duration = durationMillis
    animatorSet.start()
}

fun screenHeight(windowManager: WindowManager): Int {
    val displayMetrics = DisplayMetrics()

    windowManager.defaultDisplay.getMetrics(displayMetrics)

    return displayMetrics.heightPixels
}
