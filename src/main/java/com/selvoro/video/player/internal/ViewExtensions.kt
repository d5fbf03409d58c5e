package com.selvoro.video.player.internal

import android.view.View
import android.view.ViewGroup
import io.meltaria.player.extensions.animate

/** Takes the view out of its parent, if it has one. */
internal fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/** Runs an animation resource on the view; [endAction] runs when it ends. */
internal fun View.playAnimation(resId: Int, endAction: (() -> Unit)? = null) {
    animate(resId, endAction)
}

/** The control kind screen readers announce for the view. */
internal var View.className: String
    get() = javaClass.name
    set(value) = AccessibilityHelper.setClassName(this, value)

/** Makes screen readers announce the view as [className] (a button). */
internal fun View.setTalkbackButton(className: String) = AccessibilityHelper.setClassName(this, className)

/** An animation is running on the view. */
internal fun View.isAnimating(): Boolean = animation?.let { it.hasStarted() && !it.hasEnded() } ?: false
