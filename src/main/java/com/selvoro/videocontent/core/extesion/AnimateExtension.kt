/*
 * Adds fade and rotation animations to View. fadeOut hides the view with GONE once the fade ends.
 * fadeIn sets the view VISIBLE and animates alpha up from zero.
 */
package com.selvoro.videocontent.core.extesion

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

fun View.fadeIn(duration: Long = 750L) {
    val animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
    animator.duration = duration

    // AnimatorSet has no visibility property, so visibility in this block sets the receiver View's
    // visibility.
    AnimatorSet().apply {
        play(animator)
        // The view is made visible as the set starts, and alpha begins at 0, so it appears without
        // a flash.
        visibility = View.VISIBLE
        start()
    }
}

fun View.fadeOut(duration: Long = 300L) {
    this.animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The listener is removed because the View reuses one ViewPropertyAnimator, and
                // rotateAnimation would otherwise fire this listener and hide the view.
                animate().setListener(null)
                visibility = View.GONE
            }
        })
        .start()

    this.clearAnimation()
}

fun View.rotateAnimation(degree: Float, duration: Long = 200L) {
    this.animate()
        .rotation(degree)
        .setDuration(duration)
        .start()
}
