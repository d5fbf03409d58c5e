package unnamed

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per adapter item below the list and highlights the first completely visible item.
 */
class DotAnimator(var feedColor: String,var itemQuantity:Int):RecyclerView.ItemDecoration() {

    /**
     * The 32dp band is reserved below every item and used to center dots vertically.
     */
    private val mIndicatorHeight:Int = (DP * 32).toInt()

    private val mIndicatorStrokeWidth = DP * 2

    private val mIndicatorItemLength = DP * 16
    // padding between the item
    private val mIndicatorItemPadding = DP * 4

    private val mInterpolator: Interpolator = AccelerateDecelerateInterpolator()

    private val mPaint: Paint = Paint()

    init {
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = mIndicatorStrokeWidth
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // This throws if no adapter is attached.
        val itemCount = parent.adapter!!.itemCount

        // center horizontally, calculate width and subtract half from center
        val totalLength = mIndicatorItemLength * itemCount
        // There is one fewer gap than items; max stops zero items giving negative padding. At
        // density 2, 3 items give 96 + 16 = 112px.
        val paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f

        // center vertically in the allotted space
        val indicatorPosY = parent.height - mIndicatorHeight / 2f

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount)

        // find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // This needs a LinearLayoutManager or the cast throws. A result of -1 means nothing is
        // fully visible, so no highlight is drawn.
        val activePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (activePosition !=-1){

            // find offset of active page (if the user is scrolling)
            val activeChild = layoutManager.findViewByPosition(activePosition)
            // The fallbacks keep width nonzero, so the progress division below never divides by
            // zero.
            val left = activeChild?.left ?: 1
            val width = activeChild?.width ?: 1


            // on swipe the active item will be positioned from [-width, 0]
            // interpolate offset for smooth animation
            val progress: Float = mInterpolator.getInterpolation(left * -1 / width.toFloat())

            drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount)
        }
    }

    private fun drawInactiveIndicators(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        itemCount: Int
    ) {
        var indicatorStartX = indicatorStartX
        mPaint.color = Color.GRAY

        // width of item indicator including padding
        val itemWidth = mIndicatorItemLength + mIndicatorItemPadding

        for (i in 0 until itemCount) {
            // The radius is a sixth of slot width, e.g. 20dp / 6 ≈ 3.3dp.
            c.drawCircle(indicatorStartX + mIndicatorItemLength, indicatorPosY, itemWidth/6, mPaint)
            indicatorStartX += itemWidth
        }
    }

    private fun drawHighlights(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        itemCount: Int
    ) {
        // This throws IllegalArgumentException when feedColor is not a color parseColor accepts.
        mPaint.color = Color.parseColor(feedColor)

        // width of item indicator including padding
        val itemWidth = mIndicatorItemLength + mIndicatorItemPadding

        // Only an exact zero takes this branch; both branches draw at the same x.
        if (progress == 0.0f) {
            // no swipe, draw a normal indicator
            c.drawCircle(indicatorStartX + highlightPosition * itemWidth + mIndicatorItemLength, indicatorPosY, itemWidth/6, mPaint)
        } else {
            c.drawCircle(indicatorStartX + highlightPosition * itemWidth + mIndicatorItemLength, indicatorPosY, itemWidth/6, mPaint)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets this bottom space, so dots draw below content rather than over it.
        outRect.bottom = mIndicatorHeight
    }

    companion object {
        /**
         * The system density is read once and shared by all instances.
         */
        private val DP = Resources.getSystem().displayMetrics.density
    }
}
