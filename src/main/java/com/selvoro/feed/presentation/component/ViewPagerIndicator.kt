/*
 * Shows a row of dots plus an "n/total" label for a paged view. setPagesCount rebuilds one dim,
 * black-tinted dot per page and selects the first, and setCurrentPage dims the previous dot,
 * lights the new one and updates the label. With more than six pages, only a sliding window of six
 * dots is visible, and dots toward the window edges shrink through three sizes. currentPage must
 * keep holding the last page shown, because the forward/backward checks compare against it.
 * Helpers ignore indices with no dot, such as index 5 when there are five pages.
 */
package com.selvoro.feed.presentation.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.selvoro.feed.R
import com.selvoro.feed.databinding.UiViewpageIndicatorBinding

class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: UiViewpageIndicatorBinding = UiViewpageIndicatorBinding.inflate(LayoutInflater.from(context), this)
    private var countPages = 0
    /**
     * Not reset by setPagesCount, so its first setCurrentPage(0) dims the old index among the new
     * dots.
     */
    private var currentPage = 0

    init {
        build(attrs)
    }

    fun setPagesCount(count: Int) {
        this.countPages = count
        binding.indicatorContainer.removeAllViews()
        // Initial sizes by position, e.g. with 8 pages dots 0–3 are full size, dot 4 medium and
        // dots 5–7 smallest.
        repeat(count) {
            binding.indicatorContainer.addView(
                getImageView(
                    getDotSize(
                        when (it + 1) {
                            in 1..4 -> DotSize.DOT_6
                            5 -> DotSize.DOT_4
                            6 -> DotSize.DOT_2
                            else -> DotSize.DOT_2
                        }
                    ),
                    DOT_ALPHA_25, getDot()
                )
            )
        }
        setCurrentPage(0)
    }

    /**
     * page is zero-based. The label is one-based, so index 2 of 5 shows "3/5". The old dot is
     * dimmed before the new one is lit. The index is not range-checked.
     */
    fun setCurrentPage(page: Int) {

        // Dimming runs before lighting, so reselecting the same page still leaves its dot at full
        // alpha.
        changeAlpha(currentPage, DOT_ALPHA_25)
        changeAlpha(page, DOT_ALPHA_FULL)

        val previousPage = currentPage
        currentPage = page

        when {
            countPages > 6 -> {
                sizeController(previousPage)
                changeVisibility(previousPage)
            }
            // Five or six pages: dots 4 and 5 are grown to full size; with five pages index 5 has
            // no dot and is skipped.
            countPages > 4 -> {
                changeSize(4, getDotSize(DotSize.DOT_6))
                changeSize(5, getDotSize(DotSize.DOT_6))
            }
        }
        binding.indicatorPageNumber.text = String.format("%s/%s", page + 1, countPages)
    }

    /**
     * getChildAt gives null for an index outside the children, including negatives, so every
     * caller becomes a no-op there.
     */
    private fun getIndicatorAt(index: Int) = binding.indicatorContainer.getChildAt(index) as? ImageView

    /**
     * Example, 10 pages moving 4 to 5: dot 5 full, then 6 medium, 7 small, and behind it 3 full, 2
     * medium, 1 small.
     */
    private fun sizeController(previousPage: Int) {
        changeSize(currentPage, getDotSize(DotSize.DOT_6))

        if (currentPage > previousPage && currentPage > 3) {
            animateNextPage()
        } else if (currentPage < previousPage && currentPage < countPages - 4) {
            animatePreviousPage()
        }
        // At either end the dots three and four steps inward are reset to full and medium, undoing
        // earlier shrinking.
        if (currentPage == countPages - 1) {
            animateLastPage()
        }
        if (currentPage == 0) {
            animateFirstPage()
        }
    }

    private fun animateFirstPage() {
        changeSize(currentPage + 3, getDotSize(DotSize.DOT_6))
        changeSize(currentPage + 4, getDotSize(DotSize.DOT_4))
    }

    private fun animateLastPage() {
        changeSize(currentPage - 3, getDotSize(DotSize.DOT_6))
        changeSize(currentPage - 4, getDotSize(DotSize.DOT_4))
    }

    private fun animatePreviousPage() {
        if (currentPage > 0) {
            changeSize(currentPage - 1, getDotSize(DotSize.DOT_4))
        }
        if (currentPage > 1) {
            changeSize(currentPage - 2, getDotSize(DotSize.DOT_2))
        }
        changeSize(currentPage + 2, getDotSize(DotSize.DOT_6))
        changeSize(currentPage + 3, getDotSize(DotSize.DOT_4))
        changeSize(currentPage + 4, getDotSize(DotSize.DOT_2))
    }

    private fun animateNextPage() {
        if (currentPage < countPages - 1) {
            changeSize(currentPage + 1, getDotSize(DotSize.DOT_4))
        }
        if (currentPage < countPages - 2) {
            changeSize(currentPage + 2, getDotSize(DotSize.DOT_2))
        }
        changeSize(currentPage - 2, getDotSize(DotSize.DOT_6))
        changeSize(currentPage - 3, getDotSize(DotSize.DOT_4))
        changeSize(currentPage - 4, getDotSize(DotSize.DOT_2))
    }

    private fun changeVisibility(previous: Int) {
        // Branch order matters: page 0 always resets the window, a forward move slides it, and
        // only other moves, including reselecting the same page, try to slide it back.
        when {
            currentPage == 0 -> { initializeVisbility() }
            previous < currentPage -> { goToNextPage() }
            currentPage + 4 < countPages && currentPage > 1 -> goToPreviousPage()
        }
        updateCurrentPage()
    }

    /**
     * The dot ends VISIBLE, so the current page shows whatever the window steps did.
     */
    private fun updateCurrentPage() {
        getIndicatorAt(currentPage)?.visibility = View.GONE
        getIndicatorAt(currentPage)?.visibility = View.VISIBLE
    }

    /**
     * Resets the window to dots 0–5 and hides the rest.
     */
    private fun initializeVisbility() {

        for (index in 6..countPages - 1) {
            getIndicatorAt(index)?.visibility = View.GONE
        }
        for (index in 0..5) {
            getIndicatorAt(index)?.visibility = View.VISIBLE
        }
    }

    /**
     * Example, 10 pages at page 4: dot 8 is hidden and dot 2 shown.
     */
    private fun goToPreviousPage() {
        getIndicatorAt(currentPage + 4)?.visibility = View.GONE
        getIndicatorAt(currentPage - 2)?.visibility = View.VISIBLE
    }

    private fun goToNextPage() {
        // Example, 10 pages moving to 5: dot 7 appears and dot 1 is hidden, keeping six visible.
        if (currentPage + 2 < countPages && currentPage > 3) {
            getIndicatorAt(currentPage + 2)?.visibility = View.VISIBLE
            getIndicatorAt(currentPage - 4)?.visibility = View.GONE
        }
    }

    /**
     * Edits the dot's existing layout params in place; a missing dot or params leaves nothing
     * changed.
     */
    private fun changeSize(index: Int, size: Int) {
        getIndicatorAt(index)?.apply {
            layoutParams?.let {
                it.width = size
                it.height = size
            }
        }
    }

    private fun changeAlpha(index: Int, alpha: Float) {
        getIndicatorAt(index)?.apply {
            // Animates only while the indicator is on screen; otherwise, as during construction or
            // in the layout preview, alpha is set at once.
            if (!this@ViewPagerIndicator.isInEditMode && this@ViewPagerIndicator.isShown) {
                animate().alpha(alpha).setDuration(DOT_ANIMATE_DURATION).start()
            } else {
                setAlpha(alpha)
            }
        }
    }

    private fun getDotSize(type: DotSize) = context.resources.getDimensionPixelSize(
        when (type) {
            DotSize.DOT_6 -> R.dimen.view_pager_indicator_dot_6
            DotSize.DOT_4 -> R.dimen.view_pager_indicator_dot_4
            DotSize.DOT_2 -> R.dimen.view_pager_indicator_dot_2
        }
    )

    private fun getDot(): Drawable? {
        // Each dot gets its own mutated drawable, so tinting it does not change the shared state
        // of other drawables loaded from the same resource.
        val dot: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_dot)?.mutate()
        dot?.apply {
            setTintList(ContextCompat.getColorStateList(context, android.R.color.black))
        }
        return dot
    }

    private fun getImageView(sizeInPix: Int, alpha: Float, drawable: Drawable?) =
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setAlpha(alpha)
            setImageDrawable(drawable)
            layoutParams = LinearLayout.LayoutParams(sizeInPix, sizeInPix).apply {
                // The end margin spaces the dots in the row.
                marginEnd = context.resources.getDimensionPixelSize(R.dimen.view_pager_indicator_dot_padding)
            }
        }

    private enum class DotSize {
        DOT_6, DOT_4, DOT_2
    }

    private fun build(attrs: AttributeSet?) {
        setTextStyle(attrs)

        if (isInEditMode) {
            // Preview shows four dots with the third lit and the label "3/4".
            setPagesCount(4)
            setCurrentPage(2)
        }
    }

    private fun setTextStyle(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator)

        val textSize = a.getDimensionPixelSize(
            R.styleable.ViewPagerIndicator_android_textSize, 0
        )
        if (textSize > 0) {
            binding.indicatorPageNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

        val textAppearance = a.getResourceId(R.styleable.ViewPagerIndicator_android_textAppearance, 0)

        // Applied after android:textSize, so a size inside the appearance overrides it.
        if (textAppearance != 0) {
            TextViewCompat.setTextAppearance(binding.indicatorPageNumber, textAppearance)
        }

        a.recycle()
    }

    companion object {
        /**
         * Alpha of dots for other pages; the current page uses DOT_ALPHA_FULL, and changes animate
         * over DOT_ANIMATE_DURATION milliseconds.
         */
        private const val DOT_ALPHA_25 = 0.25f
        private const val DOT_ALPHA_FULL = 1.0f
        private const val DOT_ANIMATE_DURATION = 200L
    }
}
