/*
 * Applies a foreground color and a bold typeface span to one range of a TextView's text, then sets
 * the result back as spannable text. With a null substring nothing is set, so the view keeps its
 * original text, brackets included.
 */
package com.selvoro.nativesdk.core.extension

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.selvoro.draftjssdk.draftadapter.BaseBlockFormatter.CustomTypefaceSpan
import com.selvoro.nativesdk.R

fun TextView.colorize(subStringToColorize: String?, @ColorRes colorResId: Int) {
    // Brackets in the text mark the part to highlight; they are removed from the shown text
    val stringWithBrackets = text
    val pattern = "[\\[\\]]".toRegex()
    val result = pattern.replace(stringWithBrackets, "")

    val spannable: Spannable = SpannableString(result)

    subStringToColorize?.let { sequence ->
        val selectedSubstringStartIndex = text.indexOf("[")
        val selectedSubstringEndIndex = sequence.indexOf("]") + selectedSubstringStartIndex

        val color = ContextCompat.getColor(context, colorResId)
        spannable.setSpan(ForegroundColorSpan(color), selectedSubstringStartIndex, selectedSubstringEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        try {
            // If the font resource is not found, the error is logged and the bold span is skipped,
            // but the color span stays.
            val boldTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.core_codex_opensans_bold)
            boldTypeface?.let { spannable.setSpan(CustomTypefaceSpan(it), selectedSubstringStartIndex, selectedSubstringEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        } catch (e: Resources.NotFoundException) {
            Log.e("StringExtension", "Error applying bold style", e)
        }

        setText(spannable, TextView.BufferType.SPANNABLE)
    }
}
