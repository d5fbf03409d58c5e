/*
 * Shortens a TextView's text to a fixed prefix and appends an ellipsis and a black clickable
 * label; tapping the label restores the full text. readMore builds the string and sets up the
 * click, and the withClickableSpan extension puts the click and color spans on the label's range.
 */
package com.dortavik.multicontent.core.util

import android.graphics.Color
import android.text.Spanned
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

class ReadMoreUtil {
    val SPANNABLE_TEXT = "ver mais"
    val TEXT_END = 75
    // Truncates the text and appends a clickable label that expands it
    fun readMore(textFull: String, textView: TextView) {
        // 1. – 75 letters
        var textNew = textFull.substring(0, TEXT_END)
        // 2. - add an ellipsis
        textNew = textNew.plus(" ... ")
        // 3. - add "ver mais" label
        val spannableText = SPANNABLE_TEXT
        // textFull must be at least TEXT_END characters long, or substring throws. The prefix is
        // 75 characters plus the five-character ellipsis, so the label normally starts at index 80
        // and ends at 88.
        val spannableString = SpannableString(textNew + spannableText).apply {
            withClickableSpan(clickablePart = spannableText) {
                // Assigning a plain String drops every span, so the expanded text has no label or
                // click target left.
                textView.text = textFull // expand text
            }
        }
        textView.text = spannableString
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    // Works only for spannable string
    fun SpannableString.withClickableSpan(
        clickablePart: String,
        onClickListener: () -> Unit
    ): SpannableString {
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickListener()
            }
            // Not calling super also skips the link color, which leaves the ForegroundColorSpan
            // below to set the label's color.
            override fun updateDrawState(ds: TextPaint) { // to remove underline
                ds.isUnderlineText = false
            }
        }
        val startIndex = indexOf(clickablePart)
        val endIndex = startIndex.plus(clickablePart.length).plus(0)
        setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(
            ForegroundColorSpan(Color.BLACK),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return this
    }

}
