/*
 * Reserves a variable gap above the first list item and paints a background band there, and
 * reports a vertical translation through a callback so the caller can move a banner along with
 * that gap. getItemOffsets reads topSpacing to size the gap, and onDrawOver paints the band and
 * sends the translation on every redraw. setTopSpacing changes topSpacing, either at once or
 * through a ValueAnimator, calling requestInvalidation so the list re-runs those two steps.
 * setPinned switches drawing between a fixed band of topSpacing height and one that follows the
 * first item as it scrolls.
 */
package com.dortavik.multicontent.presentation.decorations

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dortavik.multicontent.extension.toDp
import com.dortavik.multicontent.extension.toPx

class StickyBannerDecoration(
    private val backgroundColor: Int,
    private val verticalMargin: Float,
    private val maxAdHeight: Int,
    private val translationY: (translation: Float) -> Unit,
    private val requestInvalidation: () -> Unit
) : RecyclerView.ItemDecoration() {

    /**
     * Read only in drawBackground; setPinned doesn't invalidate, so a change appears on the next
     * redraw.
     */
    private var isPinned = false
    /**
     * Kept unscaled and passed through toPx wherever it meets canvas or offset coordinates.
     */
    private var topSpacing = 0f
    private var setSpacingAnimator: ValueAnimator? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only adapter position 0 gets the gap; the other rows are reset to zero so recycled views
        // don't keep an old offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, topSpacing.toInt().toPx(), 0, 0)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        drawBackground(canvas, parent)
    }

    private fun drawBackground(canvas: Canvas, recyclerView: RecyclerView) {
        canvas.save()

        val paint = Paint().apply {
            color = backgroundColor
        }

        if (isPinned) {
            canvas.drawRect(
                0f,
                0f,
                recyclerView.width.toFloat(),
                topSpacing.toPx().toFloat(),
                paint
            )
        } else {
            with(recyclerView.layoutManager as? LinearLayoutManager) {
                this ?: return@with
                // While the first item is on screen the banner follows its top, e.g. a toDp top of
                // 40 with topSpacing 24 and verticalMargin 8 gives 40 - 24 + 8 = 24; once it
                // scrolls off, the banner is moved up by the whole spacing.
                if (findFirstVisibleItemPosition() == 0) {
                    translationY(
                        recyclerView.getChildAt(0).top.toFloat().toDp() - topSpacing + verticalMargin
                    )
                } else {
                    translationY(-topSpacing)
                }

                // The band covers the space above the first item only while that space is at most
                // the ad height plus both margins; e.g. maxAdHeight 50 and verticalMargin 8 give a
                // limit of 66 before toPx, and beyond it bgEndY stays 0 so nothing is painted.
                val topMargin = (maxAdHeight + verticalMargin * 2).toPx()
                var bgEndY = 0f
                if (findFirstVisibleItemPosition() == 0) {
                    recyclerView.getChildAt(0).top.toFloat()
                        .let {
                            bgEndY = if (it <= topMargin) {
                                it
                            } else {
                                0f
                            }
                        }
                }
                canvas.drawRect(0f, 0f, recyclerView.width.toFloat(), bgEndY, paint)
            }
        }

        canvas.restore()
    }

    fun setTopSpacing(
        targetSpacing: Float,
        verticalMargin: Float,
        withAnimation: Boolean = false,
        animationDuration: Long = 0,
        onAnimationFinish: () -> Unit = { }
    ) {
        // Captured before the cancel below, because cancelling a running ValueAnimator also fires
        // its onAnimationEnd, which would set topSpacing to the old target; the new animation
        // starts from the value it was interrupted at.
        val currentSpacing = topSpacing
        setSpacingAnimator?.cancel()
        if (!withAnimation) {
            topSpacing = targetSpacing

            val translation = if (targetSpacing > 0) {
                // Elevation if there is a spacing to be drawn
                -verticalMargin
            } else {
                // Resting position between both spaces
                targetSpacing - (currentSpacing - verticalMargin)
            }

            translationY(translation)
            requestInvalidation()
            onAnimationFinish.invoke()
        } else {
            setSpacingAnimator = ValueAnimator.ofFloat(currentSpacing, targetSpacing).apply {
                duration = animationDuration

                addUpdateListener {
                    val progressCurrentSpacing = it.animatedValue as Float
                    topSpacing = progressCurrentSpacing

                    // With a positive target, e.g. target 24, progress 10 and margin 8 give -(24 -
                    // 10 - 8) = -6; when closing, the translation runs from +verticalMargin at the
                    // start to -(currentSpacing - verticalMargin) at 0, e.g. 8 down to -16, the
                    // same end value as the non-animated branch.
                    val translation = if (targetSpacing > 0) {
                        // Elevation if there is a spacing to be drawn
                        -(
                            (targetSpacing - progressCurrentSpacing - verticalMargin)
                            )
                    } else {
                        // Resting position between both spaces
                        progressCurrentSpacing - (currentSpacing - verticalMargin)
                    }
                    translationY(translation)
                    requestInvalidation()
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        // Snaps to the exact target and fires the finish callback; this also runs
                        // when the animation is cancelled, including by a later setTopSpacing
                        // call.
                        topSpacing = targetSpacing
                        requestInvalidation()
                        onAnimationFinish.invoke()
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })

                start()
            }
        }
    }

    fun cancelAnimations() {
        // Cancelling still runs the end listener, so topSpacing jumps to the pending target and
        // onAnimationFinish fires before the reference is dropped.
        setSpacingAnimator?.cancel()
        setSpacingAnimator = null
    }

    fun setPinned(isPinned: Boolean) {
        this.isPinned = isPinned
    }
}
