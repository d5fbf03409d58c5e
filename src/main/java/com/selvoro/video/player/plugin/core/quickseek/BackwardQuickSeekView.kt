/*
 * Backward variant of the quick-seek view: it passes the backward layout and view ids to
 * BaseQuickSeekView, returns a rotationFactor of -1, and supplies the ripple constraints for the
 * hidden and shown states.
 */
package com.selvoro.video.player.plugin.core.quickseek

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintSet
import com.selvoro.video.player.R

internal class BackwardQuickSeekView : BaseQuickSeekView {

    constructor(context: Context) : super(
        context,
        R.layout.backward_quick_seek_view,
        R.id.quick_seek_backward_container,
        R.id.quick_seek_backward_background,
        R.id.quick_seek_backward_drawable,
        R.id.quick_seek_backward_duration,
        R.id.quick_seek_backward_ripple)

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs,
        R.layout.backward_quick_seek_view,
        R.id.quick_seek_backward_container,
        R.id.quick_seek_backward_background,
        R.id.quick_seek_backward_drawable,
        R.id.quick_seek_backward_duration,
        R.id.quick_seek_backward_ripple)

    override val rotationFactor: Int
        get() = -1

    /**
     * Hidden: the ripple's end edge is pinned to the parent's start edge, placing it just outside
     * the parent's left side.
     */
    override fun ConstraintSet.applyHiddenConstraints() {
        clear(R.id.quick_seek_backward_ripple, ConstraintSet.END)
        connect(
            R.id.quick_seek_backward_ripple, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.START)
    }

    /**
     * Shown: the ripple's end edge moves to the parent's end, so it ends at the parent's right
     * side.
     */
    override fun ConstraintSet.applyShownConstraints() {
        clear(R.id.quick_seek_backward_ripple, ConstraintSet.END)
        connect(
            R.id.quick_seek_backward_ripple, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
    }
}
