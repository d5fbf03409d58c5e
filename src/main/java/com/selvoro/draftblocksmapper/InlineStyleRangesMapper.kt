/*
 * Converts raw inline style ranges into local ones, keeping only the exact strings "ITALIC" and
 * "BOLD"; any other style, such as "UNDERLINE" or lowercase "bold", is dropped, and offsets and
 * lengths are copied unchanged.
 */
package com.selvoro.draftblocksmapper

import com.selvoro.draftjssdk.datatypesapi.ApiRawInlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyle
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

class InlineStyleRangesMapper() {
    fun map(styleRanges: List<ApiRawInlineStyleRange>): List<InlineStyleRange> {
        return styleRanges.mapNotNull { inlineStyles ->
            val inlineType = when (inlineStyles.style) {
                "ITALIC" -> InlineStyle.ITALIC
                "BOLD" -> InlineStyle.BOLD
                else -> null
            }

            if (inlineType != null)
                InlineStyleRange(
                    offset = inlineStyles.offset,
                    length = inlineStyles.length,
                    style = inlineType
                )
            else
                null
        }
    }

}
