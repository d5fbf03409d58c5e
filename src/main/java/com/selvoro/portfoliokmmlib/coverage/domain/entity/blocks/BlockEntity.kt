/*
 * Holds one text block: its nullable attributes plus the style and entity ranges laid over its
 * text.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity

data class BlockEntity(
    val key: String? = null,
    val type: String? = null,
    val text: String? = null,
    val depth: Int? = null,
    val data: BlockDataEntity? = null,
    val inlineStyleRanges: List<InlineStyleRange> = emptyList(),
    val entityRanges: List<EntityRange> = emptyList()
) {
    override fun toString(): String {
        // Leaves out both range lists, and prints depth and data without labels.
        return "BlockEntity(type = $type, key = $key, text = $text, $depth, $data)"
    }
}
