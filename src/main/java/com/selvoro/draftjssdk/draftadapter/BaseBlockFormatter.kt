/*
 * Turns a DraftBlock into a SpannableString for a TextView. The text is padded around emojis
 * first, so each style and link offset is shifted by what calculateTotalLengthOfSpaces reports for
 * the padded text before it. Inline styles are applied first, then link entities. Links get both a
 * clickable span and the bold typeface, and their clicks go to the constructor's listener.
 */
package com.selvoro.draftjssdk.draftadapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.selvoro.draftjssdk.R
import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.EntityLinkData
import com.selvoro.draftjssdk.datatypeslocal.InlineStyle
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.draftadapter.ext.addSpacesAroundEmojis
import com.selvoro.draftjssdk.draftadapter.ext.calculateTotalLengthOfSpaces

/**
 * The listener receives the link URL and a flag that this class always passes as false.
 */
class BaseBlockFormatter(private val urlClickedListener: (String, Boolean) -> Unit) {

    /**
     * Also resets the TextView's text appearance. The flag chooses which bundled bold font backs
     * both bold spans and links.
     */
    fun format(item: DraftBlock, context: Context, tv: TextView, isGlobotipoEnabled: Boolean = true): SpannableString {
        tv.setTextAppearance(R.style.textAppearanceSubtitleXLarge)
        val boldTypeface: Typeface =
            if (isGlobotipoEnabled)
                Typeface.create(ResourcesCompat.getFont(context, R.font.globotipo_display_normal_bold_normal), Typeface.BOLD)
            else
                Typeface.create(ResourcesCompat.getFont(context, R.font.core_codex_opensans_bold), Typeface.BOLD)

        // Every span index below is computed against this padded string, not against item.text.
        val spannable = SpannableString(item.text.addSpacesAroundEmojis())

        // Apply inline styles
        item.inlineStyleRanges.forEach {
            formatTextBoldAndItalic(spannable, it, boldTypeface)
        }

        // Apply url links
        item.entityRanges.forEach {
            (it.entity.data as? EntityLinkData)?.let { data ->
                spannable.setUrlToText(
                    it.offset,
                    it.length,
                    data.url,
                    item.style.colorPrimary,
                    boldTypeface
                )
            }
        }

        return spannable
    }

    private fun formatTextBoldAndItalic(
        result: SpannableString,
        inlineStyleRange: InlineStyleRange,
        boldTypeface: Typeface
    ) {
        // Counts spaces in the padded prefix up to the raw offset. With offset 5 and a count of 2,
        // the span starts at 7. The length is not adjusted.
        val countSpace = result.subSequence(0, inlineStyleRange.offset).toString()
            .calculateTotalLengthOfSpaces()
        val offsetSum = inlineStyleRange.offset + countSpace
        setTextStyle(result, offsetSum, inlineStyleRange.length, inlineStyleRange.style, boldTypeface)
    }

    private fun setTextStyle(
        span: SpannableString,
        offsetSum: Int,
        length: Int,
        style: InlineStyle,
        boldTypeface: Typeface
    ) {
        // The when covers exactly BOLD and ITALIC. SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from
        // spreading to text inserted at either edge.
        span.setSpan(
            when (style) {
                InlineStyle.BOLD -> CustomTypefaceSpan(boldTypeface)
                InlineStyle.ITALIC -> StyleSpan(Typeface.ITALIC)
            },
            offsetSum,
            length + offsetSum,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Sets the typeface for both drawing and measuring, so line layout uses the bold font's widths
     * too.
     */
    class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(paint: TextPaint) {
            paint.typeface = typeface
        }
        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = typeface
        }
    }

    private fun SpannableString.setUrlToText(
        offset: Int,
        length: Int,
        url: String,
        linkColor: Int,
        boldTypeface: Typeface
    ) {
        // Applies the same space shift as the inline styles to the link's start and end.
        val countSpace = this.subSequence(0, offset).toString().calculateTotalLengthOfSpaces()
        this.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    urlClickedListener.invoke(url, false)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // After the default link drawing, this drops the underline and paints the
                    // block's primary color.
                    ds.isUnderlineText = false
                    ds.color = linkColor
                }
            },
            offset + countSpace,
            length + offset + countSpace,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A second span over the same range makes the link bold.
        this.setSpan(
            CustomTypefaceSpan(boldTypeface),
            offset + countSpace,
            length + offset + countSpace,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
