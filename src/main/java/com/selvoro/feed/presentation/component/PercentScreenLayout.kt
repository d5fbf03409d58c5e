/*
 * Lets children inflated from XML set their height as a fraction of the display height instead of
 * the parent's height.
 */
package com.selvoro.feed.presentation.component

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoro.feed.R
import kotlin.math.roundToInt

class PercentScreenLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    override fun generateLayoutParams(attrs: AttributeSet): ConstraintLayout.LayoutParams {
        // Called for each child inflated from XML, and hands it the display height in pixels.
        return LayoutParams(context, attrs, resources.displayMetrics.heightPixels)
    }

    private class LayoutParams : ConstraintLayout.LayoutParams {
        constructor(screenParams: LayoutParams) : super(screenParams)
        constructor(width: Int, height: Int) : super(width, height)

        constructor(context: Context, attrs: AttributeSet, heightScreen: Int) : super(
            context, attrs
        ) {
            context.obtainStyledAttributes(
                attrs, R.styleable.PercentScreenLayout_Layout
            ).apply {
                val heightPercent = getFloat(
                    R.styleable.PercentScreenLayout_Layout_layout_height_percent, 0f
                )
                // A missing or zero percent keeps the XML height. For example, 0.25 on a 2000 px
                // display gives 500 px.
                if (heightPercent > 0f) {
                    height = (heightScreen * heightPercent).roundToInt()
                }
                recycle()
            }
        }
    }
}
