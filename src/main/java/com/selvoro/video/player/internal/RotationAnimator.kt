/*
 * Rotates a view to a target angle with an androidx dynamicanimation spring, starting from a given
 * angle; each call builds and starts a new SpringAnimation on the view's ROTATION property.
 */
package com.selvoro.video.player.internal

import android.view.View

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

internal class RotationAnimator {

    fun animate(view: View, rotateFrom: Float, rotateTo: Float) {
        // Spring-driven rotation from rotateFrom to rotateTo.
        val springForce = SpringForce(rotateTo)
            .setDampingRatio(SPRING_DAMPING_RATIO)
            .setStiffness(SPRING_STIFFNESS)

        SpringAnimation(view, DynamicAnimation.ROTATION).apply {
            setStartValue(rotateFrom)
            spring = springForce
        }.start()
    }

    companion object {
        /**
         * A damping ratio below 1 lets the rotation overshoot rotateTo and settle back after a few
         * oscillations.
         */
        private const val SPRING_DAMPING_RATIO = 0.5F
        private const val SPRING_STIFFNESS = 200F
    }
}
