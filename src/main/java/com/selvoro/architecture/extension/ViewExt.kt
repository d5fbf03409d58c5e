/*
 * View helpers for visibility, animation, tinting and screen size. Blink, the animated 180-degree
 * rotation, the bounce and the slide-out each start at once on the view. The rotation helpers
 * share one end state: rotation 0 for reverse, 180 otherwise.
 */
package com.selvoro.architecture.extension

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.widget.ImageViewCompat

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.blink(
    times: Int = Animation.INFINITE,
    duration: Long = 1000L,
    offset: Long = 20L,
    minAlpha: Float = 0.5f,
    maxAlpha: Float = 1.0f,
    repeatMode: Int = Animation.REVERSE
) {
    // With the defaults, the view pulses between half and full opacity until its animation is
    // cleared. This changes only how the view is drawn, not its alpha property.
    startAnimation(AlphaAnimation(minAlpha, maxAlpha).also {
        it.duration = duration
        it.startOffset = offset
        it.repeatMode = repeatMode
        it.repeatCount = times
    })
}

@Suppress("UNUSED")
fun View.rotate180Animated(reverse: Boolean) {
    this.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    val rotate: RotateAnimation

    // The final rotation is set at once, and the animation eases from an offset back to it.
    // Reverse: rotation 0 animated from 180, so 180 to 0. Otherwise: rotation 180 animated from
    // -180, so 0 to 180.
    if (reverse) {
        rotate = RotateAnimation(
            180f, 0f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        this.rotation = 0f
    } else {
        rotate = RotateAnimation(
            -180f, 0f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        this.rotation = 180f
    }

    rotate.duration = 200
    rotate.fillAfter = true

    this.startAnimation(rotate)
}

fun View.rotate180NotAnimated(reverse: Boolean) {
    if (reverse) {
        this.rotation = 0f
    } else {
        this.rotation = 180f
    }
}

fun View.bounceDown(deltaY: Float, durationMillis: Long) {
    val moveDown = ObjectAnimator.ofFloat(this, "translationY", 0f, deltaY)
    val moveUp = ObjectAnimator.ofFloat(this, "translationY", deltaY, 0f)
    AnimatorSet().apply {
        playSequentially(moveDown, moveUp)
        // The duration is applied to each child animator, so the full down-and-up bounce takes
        // twice durationMillis.
        duration = durationMillis
        start()
    }
}

fun screenHeight(windowManager: WindowManager): Int {
    val display = DisplayMetrics()

    windowManager.defaultDisplay.getMetrics(display)

    return display.heightPixels
}

/**
 * Color.parseColor throws IllegalArgumentException for strings such as "red1". ProgressBar is
 * matched first and tints its indeterminate drawable. ImageView tints its image, and any other
 * view tints its background.
 */
fun View.tint(hexColor: String) {
    when (this) {
        is ProgressBar -> {
            this.indeterminateDrawable.setTint(Color.parseColor(hexColor))
        }
        is ImageView -> {
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(Color.parseColor(hexColor))
            )
        }
        else -> {
            this.background.setTint(Color.parseColor(hexColor))
        }
    }
}

fun View.slideLeftOut(duration: Long, translationX: Float, withEndAction: () -> Unit) {
    // A ViewPropertyAnimator starts on its own, and the end action runs only when the slide ends
    // normally, not when it is cancelled.
    this.animate()
        .translationX(translationX)
        .setDuration(duration)
        .withEndAction { withEndAction() }
}
