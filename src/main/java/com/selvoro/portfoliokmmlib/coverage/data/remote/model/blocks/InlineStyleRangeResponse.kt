/*
 * Serializable styled text span, mapped one-to-one onto the domain InlineStyleRange.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.InlineStyleRange
import kotlinx.serialization.Serializable

@Serializable
data class InlineStyleRangeResponse(
    val offset: Int,
    val length: Int,
    val style: String
) {
    /**
     * Copies all three fields unchanged, without checking the range.
     */
    fun convertToEntity() = InlineStyleRange(
        offset,
        length,
        style
    )
}
