/*
 * Fills the view with a top-to-bottom linear gradient whose two or three colors and corner radius
 * come from XML attributes, read once in build. The GradientDrawable is created lazily on the
 * first onDraw, so it takes the colors, radius and measured size that are in place at that moment.
 */
package com.selvoro.feed.presentation.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.selvoro.baseviews.extensions.getColor
import com.selvoro.feed.R

class GradientView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var topColor = ContextCompat.getColor(context, R.color.gradient_view_default_color)
    private var bottomColor = ContextCompat.getColor(context, R.color.gradient_view_default_color)
    private var centerColor: Int? = null
    private var cornerRadious = 0f

    private val gradientView: GradientDrawable by lazy {
        GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            gradientType = GradientDrawable.LINEAR_GRADIENT
            cornerRadius = cornerRadious
            // listOfNotNull drops a missing centerColor, which gives a two-stop gradient. When
            // centerColor is set, the three stops run top, center, bottom.
            setColors(
                listOfNotNull(
                    topColor, centerColor, bottomColor
                ).toIntArray()
            )

            bounds = Rect(0, 0, measuredWidth, measuredHeight)
        }
    }

    init {
        build(attrs)
    }

    private fun build(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.GradientView).apply {
            topColor =
                getColor(R.styleable.GradientView_topColor, topColor)
            // This getColor overload yields null when the attribute is absent, so centerColor
            // stays null unless it is set in XML.
            centerColor =
                getColor(R.styleable.GradientView_centerColor) ?: centerColor
            bottomColor =
                getColor(R.styleable.GradientView_bottomColor, bottomColor)
            // The radius is rounded to whole pixels before it becomes a float.
            cornerRadious =
                getDimensionPixelSize(R.styleable.GradientView_cornerRadius, 0).toFloat()
            recycle()
        }

    }

    override fun onDraw(canvas: Canvas) {
        gradientView.draw(canvas)
        canvas.save()
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

}
