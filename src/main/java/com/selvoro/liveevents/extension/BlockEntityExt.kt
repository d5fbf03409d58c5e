/*
 * Turns a block's text into a Compose AnnotatedString with per-run colour, weight, slant and link
 * annotations. The private helper splits the text into ordered runs covering the styled ranges and
 * the plain gaps around them. formatText then renders each run with a pushed style. When the block
 * has no style or entity ranges, the helper returns null and the raw text is appended unstyled.
 */
package com.selvoro.liveevents.extension

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import com.selvoro.liveevents.model.TextFormatted
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.BlockEntity

fun BlockEntity.formatText(tenantColor: Color): AnnotatedString {
    val blockAnnotatedString = AnnotatedString.Builder()
    // A null result from the helper means there are no ranges, and it falls through to the run
    // block below.
    textFormattedWithLinkAndBold()?.forEach { row ->
        row.url?.let { url ->
            blockAnnotatedString.pushStringAnnotation(
                tag = row.text,
                annotation = url
            )
        }

        // Only a non-empty url gets the tenant colour; a missing or empty url leaves the colour
        // unspecified.
        val color = row.url?.let {
            if (it.isNotEmpty()) {
                tenantColor
            } else {
                Color.Unspecified
            }
        } ?: Color.Unspecified

        // A run carries a single style string, so it can be italic or bold but never both.
        val fontStyle = row.style?.let {
            if (it == "ITALIC") FontStyle.Italic else null
        }

        val fontWeight = row.style?.let {
            if (it == "BOLD") FontWeight(700) else null
        }

        val pushStyle = blockAnnotatedString.pushStyle(
            style = SpanStyle(
                color = color,
                fontWeight = fontWeight,
                fontStyle = fontStyle,
            )
        )
        // The finally keeps push and pop balanced even if append throws.
        try {
            blockAnnotatedString.append(row.text)
        } finally {
            blockAnnotatedString.pop(pushStyle)
        }
        // This pop() closes the most recent open item, which is the url annotation pushed at the
        // top of this row.
        if (row.url != null) {
            blockAnnotatedString.pop()
        }
    } ?: run {
        blockAnnotatedString.append(text)
    }
    return blockAnnotatedString.toAnnotatedString()
}

/**
 * Returns the runs in text order, or null when there are no ranges at all.
 */
private fun BlockEntity.textFormattedWithLinkAndBold(): List<TextFormatted>? {
    val entireText = text ?: ""
    val annotatedList = ArrayList<IntRange>()
    val annotatedNormal = ArrayList<IntRange>()
    val textFormatList = ArrayList<TextFormatted>()
    // Offset and length become an inclusive range; offset 4 with length 3 gives 4..6.
    inlineStyleRanges.forEach { inlineStyleRange ->
        annotatedNormal.add(
            IntRange(
                inlineStyleRange.offset,
                inlineStyleRange.offset + inlineStyleRange.length - 1
            )
        )
    }
    entityRanges.forEach { entityRange ->
        annotatedNormal.add(
            IntRange(
                entityRange.offset,
                entityRange.offset + entityRange.length - 1
            )
        )
    }
    // Ranges overlapping an earlier (or longer, same-start) range are dropped so no text repeats.
    val sortedRanges = annotatedNormal
        .sortedWith(compareBy<IntRange> { it.first }.thenByDescending { it.last })
        .distinct()
        .fold(ArrayList<IntRange>()) { kept, range ->
            if (kept.isEmpty() || range.first > kept.last().last) kept.add(range)
            // For 0..4, 2..6 and 8..9 this keeps 0..4 and 8..9.
            kept
        }
    // Collects the unstyled gaps before, between and after the styled ranges
    sortedRanges.listIterator().apply {
        while (hasNext()) {
            val entry = sortedRanges[nextIndex()]
            // This is true only for the first kept range, and only when that range does not start
            // at index 0.
            val isFirstValue = sortedRanges
                .first().first == entry.first && sortedRanges
                .first().first != 0
            if (hasNext() && isFirstValue) {
                annotatedList.add(0 until entry.first)
            } else if (hasPrevious() && entry.first - sortedRanges[previousIndex()].last != 0){
                annotatedList.add((sortedRanges[previousIndex()].last + 1) until entry.first)
            }
            // Adds the trailing plain text after the last range, which is empty when that range
            // reaches the end of the text.
            if (entry == sortedRanges
                .last()) annotatedList.add(
                (entry.last + 1) until entireText.length
            )
            next()
        }
    }

    val list = arrayListOf<IntRange>().apply {
        addAll(sortedRanges)
        addAll(annotatedList)
        // Drops empty gaps, where first > last, such as 5 until 5.
        removeAll {
            it.first > it.last
        }
    }
    return if (annotatedNormal.isNotEmpty()) {
        list.sortedBy {
            it.first
        }.forEach { intRange ->
            textFormatList.add(TextFormatted(
                entireText.substring(intRange),
                entityRanges.find { it.offset == intRange.first }?.entityMap?.url,
                inlineStyleRanges.find { it.offset == intRange.first }?.style
            ))
        }
        textFormatList
    } else {
        null
    }
}
