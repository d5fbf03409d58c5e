package com.selvoro.video.player.internal

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

/** ChangeBounds' own length, for callers that give none. */
private const val DEFAULT_ANIMATION_DURATION = 300L

/**
 * Moves the layout's children to the constraints [changes] makes on a copy of the current ones,
 * animated over [duration] ms; [onTransitionStart] runs first, [onTransitionEnd] once the move has
 * ended. A layout not laid out yet gets no transition (the transition manager skips it): its
 * constraints change at once and [onTransitionEnd] runs at once.
 */
internal fun ConstraintLayout.animateConstraints(
    duration: Long = DEFAULT_ANIMATION_DURATION,
    onTransitionStart: (() -> Unit)? = null,
    onTransitionEnd: (() -> Unit)? = null,
    changes: ConstraintSet.() -> Unit,
) {
    val constraints = ConstraintSet().apply {
        clone(this@animateConstraints)
        changes()
    }
    onTransitionStart?.invoke()
    if (!ViewCompat.isLaidOut(this)) {
        constraints.applyTo(this)
        onTransitionEnd?.invoke()
        return
    }
    val transition = ChangeBounds().apply {
        this.duration = duration
        addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                onTransitionEnd?.invoke()
            }
        })
    }
    TransitionManager.beginDelayedTransition(this, transition)
    constraints.applyTo(this)
}

/** Applies the constraint changes [changes] makes on a copy of the current ones, at once. */
internal fun ConstraintLayout.updateConstraints(changes: ConstraintSet.() -> Unit) {
    ConstraintSet().apply {
        clone(this@updateConstraints)
        changes()
    }.applyTo(this)
}

/** Sets the visibility of [viewId], a view anywhere inside [layout] (not only its direct children). */
internal fun setViewVisibility(layout: ConstraintLayout, viewId: Int, visibility: Int) {
    layout.findViewById<View>(viewId)?.visibility = visibility
}
