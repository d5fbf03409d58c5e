/*
 * Shows or hides a view by sliding it from the bottom edge over 600 ms.
 */
package com.selvoro.nativesdk.core.extension

import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

fun View.toggle(show: Boolean, rootView: ViewGroup) {
    val transition = Slide(Gravity.BOTTOM).apply {
        duration = 600
    }
    transition.addTarget(this)

    // The transition has to begin before the visibility changes so that the change is captured and
    // animated.
    TransitionManager.beginDelayedTransition(rootView, transition)
    visibility = if (show) View.VISIBLE else View.GONE
}
