/*
 * Converts an HTML string into a Compose AnnotatedString and draws it with BasicText. HtmlCompat
 * parses the markup into a Spanned, whose plain text is copied and whose style spans are applied
 * again at the same offsets.
 */
package com.selvoro.poll.ui.components

import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat

// Renders HTML text, keeping only its bold and italic spans.
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle(fontSize = 18.sp)
) {
    // Keyed on text, so parsing reruns only when the string changes; a new modifier or style
    // reuses the cached result.
    val annotatedString = remember(text) {
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).let { spanned ->
            AnnotatedString.Builder().apply {
                // The plain text goes in first so the span offsets from the Spanned match indices
                // in the builder; for example, "<b>Hi</b> there" gives "Hi there" with bold on 0
                // to 2.
                append(spanned.toString())
                spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
                    val start = spanned.getSpanStart(span)
                    val end = spanned.getSpanEnd(span)
                    when (span) {
                        is StyleSpan -> when (span.style) {
                            Typeface.BOLD -> addStyle(
                                SpanStyle(fontWeight = FontWeight.Bold),
                                start,
                                end
                            )

                            Typeface.ITALIC -> addStyle(
                                SpanStyle(fontStyle = FontStyle.Italic),
                                start,
                                end
                            )
                        }
                    }
                }
            }.toAnnotatedString()
        }
    }
    BasicText(
        text = annotatedString,
        modifier = modifier,
        style = style
    )
}
