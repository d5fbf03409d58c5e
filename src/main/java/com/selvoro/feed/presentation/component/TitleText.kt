/*
 * Draws a text view's text over rounded, padded colour blocks that follow each line's width, not
 * the view's rectangle. The colour passed to setBackgroundColor is kept in a field while the
 * view's own background stays transparent. Every non-blank text given to setText is wrapped with a
 * line-background span carrying the current colour, padding and radius. Changing colour or padding
 * re-applies the current text so a span with the new values is attached. Attributes are read once
 * at construction, with the radius read before the colour so the first span already carries it.
 */
package com.selvoro.feed.presentation.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LineBackgroundSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.selvoro.feed.R

class TitleText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Colour painted by the span; it lives here because the view's real background is always
     * forced to transparent.
     */
    private var backgroundColor: Int = Color.TRANSPARENT
    private var backgroundPadding: Int = 0
    private var backgroundCornerRadius: Float = 0f

    init {
        build(attrs)
    }

    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        super.setBackgroundColor(Color.TRANSPARENT)
        updateTextWithSpan()
    }

    /**
     * Re-sets the current text so setText attaches a span built from the current field values.
     */
    private fun updateTextWithSpan() = setText(text)

    /**
     * Blank or null text goes to super as null, so no empty block is drawn; otherwise one span
     * covers the whole text and is asked to draw once per displayed line.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(
            text?.takeIf { it.isNotBlank() }?.let { firstText ->
                SpannableStringBuilder(firstText).apply {
                    val span =
                        BackgroundColorSpan(
                            backgroundColor,
                            backgroundPadding.toFloat(),
                            backgroundCornerRadius
                        )
                    setSpan(span, 0, firstText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            },
            type
        )
    }

    fun setBackgroundPadding(padding: Int) {
        backgroundPadding = padding
        // The shadow colour is 0, so no shadow shows; only its radius follows the padding.
        setShadowLayer(padding.toFloat(), 0f, 0f, 0)
        // Equal padding on all sides keeps the text inside the view while the block reaches
        // padding to the left and padding/2 above and below each line.
        setPadding(padding, padding, padding, padding)
        updateTextWithSpan()
    }

    private fun build(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleText)

        background = null

        backgroundCornerRadius = a.getDimension(R.styleable.TitleText_backgroundCornerRadius, 0f)

        // Falls back from android:background to android:backgroundTint, then to transparent.
        val background =
            a.getColor(
                R.styleable.TitleText_android_background,
                a.getColor(R.styleable.TitleText_android_backgroundTint, Color.TRANSPARENT)
            )

        setBackgroundColor(background)

        // The custom backgroundPadding attribute wins over android:padding; both missing gives 0.
        val padding =
            a.getDimensionPixelSize(
                R.styleable.TitleText_backgroundPadding,
                a.getDimensionPixelSize(R.styleable.TitleText_android_padding, 0)
            )

        setBackgroundPadding(padding)

        a.recycle()

        // Layout-preview placeholders, applied only where the attributes left colour, padding or
        // text empty.
        if (isInEditMode) {
            if (backgroundColor == Color.TRANSPARENT) {
                setBackgroundColor(
                    ContextCompat.getColor(context, R.color.title_text_background_edit_mode)
                )
            }
            if (backgroundPadding == 0) {
                setBackgroundPadding(
                    context.resources.getDimensionPixelSize(R.dimen.title_text_padding_edit_mode)
                )
            }
            if (text.isNullOrBlank()) {
                setText(context.getString(R.string.title_text_text_edit_mode))
            }
        }
    }

    /**
     * Right extension of the block past the text, e.g. padding 16 px with a 4 px default dimen
     * gives 12 px; a padding below the dimen makes it negative and pulls the edge inside the text.
     */
    private fun getPaddingEnd(padding: Float) =
        padding - context.resources.getDimensionPixelSize(R.dimen.title_text_padding_end_default)

    private inner class BackgroundColorSpan(color: Int, padding: Float, radius: Float) :
        LineBackgroundSpan {

        private val color = color
        private val cornerRadius = radius
        private val padding = padding

        override fun drawBackground(
            c: Canvas,
            p: Paint,
            left: Int,
            right: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence,
            start: Int,
            end: Int,
            lnum: Int
        ) {
            val rect =
                RectF().apply {
                    // Width of just this line's characters, so a short last line gets a shorter
                    // block.
                    val textWidth = p.measureText(text, start, end)
                    set(
                        left.toFloat() - padding,
                        top.toFloat() - padding / 2,
                        left + textWidth + getPaddingEnd(padding),
                        bottom.toFloat() + padding / 2
                    )
                }
            // Saves and restores the paint colour so the text itself is still drawn in its own
            // colour.
            val currentColor = p.color
            p.color = color
            c.drawRoundRect(rect, cornerRadius, cornerRadius, p)
            p.color = currentColor
        }
    }
}
