package com.selvoro.baseviews.extensions

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Extension that map a String property into a SpannableString.
 * @param keyString, String where the styled part starts; the span runs to the end of the text.
 * @param onTextClick, Lambda to be called when the click event is performed.
 * @param onSpanUpdate, Lambda to be updated, base to be styled.
 * @return styled SpannableString.
 * */
fun String.span(
    keyString: String,
    onTextClick: () -> Unit,
    onSpanUpdate: (TextPaint) -> Unit
): SpannableString {
    // Only the first occurrence counts, and keyString must occur; otherwise start is -1 and
    // setSpan rejects the range.
    val start = this.indexOf(keyString)
    // For "Read terms" with keyString "terms", the span covers 5 until 10.
    val end = this.lastIndex + 1
    return SpannableString(this).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onTextClick()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                // The superclass applies link color and underline first, so onSpanUpdate can
                // override them.
                super.updateDrawState(textPaint)
                onSpanUpdate(textPaint)
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
}

/**
 * Extension that map a String property into a Integer or null.
 * @return a Integer color or null.
 * */
fun String.toColorIntOrNull(): Int? = try {
    // Text that parseColor cannot read, such as an empty string, yields null instead of throwing.
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    null
}
