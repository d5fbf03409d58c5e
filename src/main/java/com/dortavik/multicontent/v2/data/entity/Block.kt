/*
 * One content block: text, type, depth, data, and style and entity ranges.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

/**
 * Missing range arrays default to empty lists; explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class Block(
    val data: BlockData?,
    val key: String?,
    val text: String?,
    val depth: Int?,
    val inlineStyleRanges: List<InlineStyleRange>? = emptyList(),
    val entityRanges: List<EntityRange>? = emptyList(),
    val type: String?
)
