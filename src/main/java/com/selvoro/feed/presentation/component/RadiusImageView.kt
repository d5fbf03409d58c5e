/*
 * An image view that rounds all four corners to the cornerRadius attribute by clipping to the
 * outline of a rounded background shape.
 */
package com.selvoro.feed.presentation.component

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.selvoro.feed.R

class RadiusImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        build(attrs)
    }

    private fun build(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView).apply {
            getDimensionPixelSize(R.styleable.RadiusImageView_cornerRadius, 0).let {
                if (it != 0) {
                    setShape(it.toFloat())
                }
            }

            // In the layout preview, a view without src shows a solid color so that it stays
            // visible.
            if (isInEditMode && getResourceId(R.styleable.RadiusImageView_android_src, 0) == 0) {
                setImageResource(R.color.red_error_snackbar)
            }

            recycle()
        }
    }

    private fun setShape(cornerRadius: Float) {
        // Clipping follows the view's outline, which comes from the ShapeDrawable set as the
        // background below.
        clipToOutline = true
        // There are eight values because RoundRectShape takes an x and a y radius for each corner.
        val outerRadius = FloatArray(8) { cornerRadius }
        val roundRectShape = RoundRectShape(outerRadius, null, null)
        background = ShapeDrawable(roundRectShape)
    }
}
