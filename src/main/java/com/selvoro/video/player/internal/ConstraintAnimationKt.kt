package com.selvoro.video.player.internal

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

/**
 * Moves the layout's children to the constraints [changes] makes on a copy of the current ones,
 * animated over [duration] ms; [onTransitionEnd] runs once the move has ended.
 */
internal fun ConstraintLayout.animateConstraints(
    duration: Long,
    onTransitionEnd: (() -> Unit)? = null,
    changes: ConstraintSet.() -> Unit,
) {
    val constraints = ConstraintSet().apply {
        clone(this@animateConstraints)
        changes()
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
