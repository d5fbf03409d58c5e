/*
 * Animates views being shown and hidden. expandView grows a view from zero to its measured height,
 * and collapseView shrinks it until it is GONE. Both take one millisecond per density-independent
 * pixel of height. rotateView eases a view to an absolute angle, and fadeOut fades a view, runs a
 * callback and hides it. The class keeps no state, so each call stands alone.
 */
package com.selvoro.globoid.connect.mobile.components

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Transformation

class Animations {

    companion object {
        const val ROTATE_ANIMATION_DURATION = 200L
        /**
         * Despite the name, 1f is the value interpolatedTime reaches on the last frame, so both
         * size animations use it to detect their end.
         */
        const val INITIAL_INTERPOLATED_TIME = 1f

        const val FADE_OUT_DURATION = 1000L
        const val FADE_OUT_FROM_ALPHA = 1.0f
        const val FADE_OUT_TO_ALPHA = 0.0f
    }

    fun expandView(view: View) {
        // Measuring against the parent's exact width lets wrapped content report its true height;
        // without a View parent the width is left unconstrained.
        val widthSpec = (view.parent as? View)?.let {
            View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY)
        } ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val measuredHeight = view.measuredHeight

        // The view starts at 0 px before it becomes visible, so it does not flash at full height.
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                view.layoutParams.height =
                    if (interpolatedTime == INITIAL_INTERPOLATED_TIME) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        (measuredHeight * interpolatedTime).toInt()
                    }
                view.requestLayout()
            }
        }
        // The duration equals the height in dp, read as milliseconds: 300 px at density 2.0 gives
        // 150 ms.
        animation.duration = (measuredHeight / view.context.resources.displayMetrics.density).toLong()
        view.startAnimation(animation)
    }

    fun collapseView(view: View) {
        val measuredHeight = view.measuredHeight

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == INITIAL_INTERPOLATED_TIME) {
                    view.visibility = View.GONE
                } else {
                    view.layoutParams.let {
                        it.height = measuredHeight - (measuredHeight * interpolatedTime).toInt()
                    }
                    view.requestLayout()
                }
            }
        }
        animation.duration = (measuredHeight / view.context.resources.displayMetrics.density).toLong()
        view.startAnimation(animation)
    }

    fun rotateView(view: View, angle: Float) {
        view.animate().setDuration(ROTATE_ANIMATION_DURATION).rotation(angle)
    }

    fun fadeOut(view: View, fadeOutProcess: () -> Unit) {
        val fadeOut: AlphaAnimation = AlphaAnimation(FADE_OUT_FROM_ALPHA, FADE_OUT_TO_ALPHA)
        fadeOut.run {
            interpolator = AccelerateInterpolator()
            duration = FADE_OUT_DURATION
        }

        val animation = AnimationSet(false)
        animation.addAnimation(fadeOut)

        view.startAnimation(animation)

        // The callback, the hide and the cancel run on a timer equal to the fade length.
        Handler().postDelayed({
            fadeOutProcess()

            view.visibility = View.GONE
            animation.cancel()
        }, FADE_OUT_DURATION)
    }
}
