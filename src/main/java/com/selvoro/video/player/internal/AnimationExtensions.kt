package com.selvoro.video.player.internal

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import io.meltaria.player.base.BaseObject

/**
 * Animates multiple views together using animator resource IDs.
 * 
 * The receiver holds pairs of (animator resource ID, target view).
 * 
 * @param onEnd Optional callback invoked when all animations complete
 * @return AnimatorSet that can be controlled or cancelled
 */
internal fun List<Pair<Int, View>>.playTogether(
    onEnd: (Animator) -> Unit = {}) : AnimatorSet {
    // Every animator is inflated against the application context and bound to its own view, so one
    // resource ID can drive several views.
    val animatorList: List<Animator> = map {
        val (animationId, view) = it
        AnimatorInflater.loadAnimator(BaseObject.applicationContext, animationId)
            .apply { setTarget(view) }
    }
    val animatorSet = AnimatorSet().apply { playTogether(animatorList) }
    // Only the end callback is forwarded. Android calls onAnimationEnd after onAnimationCancel
    // too, so onEnd also runs when the set is cancelled.
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    })
    // The set is already running when returned. Callers use the result only to cancel or observe
    // it.
    animatorSet.start()

    return animatorSet
}

/**
 * Creates a rotation animator for the receiver view.
 * 
 * @param from Starting rotation angle in degrees
 * @param to Ending rotation angle in degrees
 * @param interpolator Animation interpolator for smooth motion
 * @return ObjectAnimator configured for rotation
 */
internal fun View.createRotationAnimator(from: Float, to: Float, interpolator: Interpolator?): ObjectAnimator {
    return ObjectAnimator().apply {
        // The "rotation" property is set through View's rotation setter. The duration is fixed at
        // 600 ms whatever the interpolator.
        target = this@createRotationAnimator
        propertyName = "rotation"
        this.interpolator = interpolator
        duration = 600L
        setFloatValues(from, to)
    }
}

/**
 * Starts an animator from a resource ID and attaches it to the receiver view.
 * 
 * @param animator Resource ID for Animator XML
 * @param onEnd Optional callback invoked when animation completes
 */
internal fun View.startAnimator(animator: Int, onEnd: (Animator) -> Unit = {}) {
    // No animator is returned, so this animation cannot be cancelled by the caller. onEnd also
    // runs on cancel.
    AnimatorInflater.loadAnimator(BaseObject.applicationContext, animator).apply {
        setTarget(this@startAnimator)
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { onEnd(animation) }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }.start()
}
