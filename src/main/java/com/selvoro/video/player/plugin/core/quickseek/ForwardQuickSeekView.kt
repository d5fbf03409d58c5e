/*
 * Forward variant of the quick-seek view, mirroring the backward one: it passes the forward layout
 * and ids to BaseQuickSeekView, returns a rotationFactor of 1, and places the ripple by its start
 * edge.
 */
package com.selvoro.video.player.plugin.core.quickseek

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintSet
import com.selvoro.video.player.R

internal class ForwardQuickSeekView : BaseQuickSeekView {
    constructor(context: Context) : super(context,
        R.layout.forward_quick_seek_view,
        R.id.quick_seek_forward_container,
        R.id.quick_seek_forward_background,
        R.id.quick_seek_forward_drawable,
        R.id.quick_seek_forward_duration,
        R.id.quick_seek_forward_ripple)

    constructor(context: Context, attrs: AttributeSet) : super(context,
        attrs,
        R.layout.forward_quick_seek_view,
        R.id.quick_seek_forward_container,
        R.id.quick_seek_forward_background,
        R.id.quick_seek_forward_drawable,
        R.id.quick_seek_forward_duration,
        R.id.quick_seek_forward_ripple)

    override val rotationFactor: Int
        get() = 1

    /**
     * Hidden: the ripple's start edge is pinned to the parent's end edge, placing it just outside
     * the parent's right side.
     */
    override fun ConstraintSet.applyHiddenConstraints() {
        clear(R.id.quick_seek_forward_ripple, ConstraintSet.START)
        connect(
            R.id.quick_seek_forward_ripple, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END)
    }

    /**
     * Shown: the start edge moves to the parent's start, so the ripple begins at the parent's left
     * side.
     */
    override fun ConstraintSet.applyShownConstraints() {
        clear(R.id.quick_seek_forward_ripple, ConstraintSet.START)
        connect(
            R.id.quick_seek_forward_ripple, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
    }
}
