package com.selvoro.video.player.internal

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import java.util.WeakHashMap

/** ChangeBounds' own length, for callers that give none. */
private const val DEFAULT_ANIMATION_DURATION = 300L

/** Transitions begun on a layout that have not started running yet. */
private val pendingTransitions = WeakHashMap<ConstraintLayout, Transition>()

/** A layout that leaves the window before its transition starts never runs it. */
private val dropPendingOnDetach = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) = Unit
    override fun onViewDetachedFromWindow(view: View) {
        pendingTransitions.remove(view)
    }
}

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
    pendingTransitions[this]?.let { pending ->
        pending.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                onTransitionEnd?.invoke()
            }
        })
        constraints.applyTo(this)
        return
    }
    val transition = ChangeBounds().apply {
        this.duration = duration
        addListener(object : TransitionListenerAdapter() {
            override fun onTransitionStart(transition: Transition) {
                // The transition manager runs a clone, so the one begun here is this@apply.
                if (pendingTransitions[this@animateConstraints] === this@apply) {
                    pendingTransitions.remove(this@animateConstraints)
                }
            }

            override fun onTransitionEnd(transition: Transition) {
                onTransitionEnd?.invoke()
            }
        })
    }
    TransitionManager.beginDelayedTransition(this, transition)
    pendingTransitions[this] = transition
    removeOnAttachStateChangeListener(dropPendingOnDetach)
    addOnAttachStateChangeListener(dropPendingOnDetach)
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
