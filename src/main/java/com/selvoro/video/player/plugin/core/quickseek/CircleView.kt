/*
 * Draws one filled circle centred vertically in the view, with a radius of the view height in
 * portrait layout and half of it otherwise, kept a margin away from the left or right edge
 * according to orientation.
 */
package com.selvoro.video.player.plugin.core.quickseek

import android.content.Context
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.selvoro.video.player.R
import io.meltaria.player.extensions.inRoundedPixels
import io.meltaria.player.extensions.toColor

open class CircleView : View {

    companion object

    /**
     * Stays -1 when built from code, and onDraw then throws until it is set to 0 or 1; from XML an
     * absent attribute gives 0.
     */
    var orientation = -1
    var layoutOrientation = ORIENTATION_PORTRAIT

    private val paint by lazy { Paint() }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.circleview, 0, 0)
        orientation = ta.getInt(R.styleable.circleview_orientation, 0)
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val height = if (layoutOrientation == ORIENTATION_PORTRAIT) height else height / 2

        paint.color = R.color.background_circle_color.toColor()

        val margin = R.dimen.quick_seek_margin.inRoundedPixels()
        // 0 places the circle against the left edge, 1 against the right edge
        val cx = when (orientation) {
            // Example: width 1000, height 200 in portrait, margin 16: the radius is 200, so
            // orientation 0 gives cx 216 and 1 gives 784, keeping the circle 16 from the chosen
            // edge.
            0 -> height.toFloat() + margin
            1 -> width.toFloat() - height - margin
            else -> throw RuntimeException("Orientation not defined")
        }

        // The local height shadows the property, so this.height is the full view height used for
        // the vertical centre.
        canvas.drawCircle(cx, this.height / 2f, height.toFloat(), paint)
    }
}
