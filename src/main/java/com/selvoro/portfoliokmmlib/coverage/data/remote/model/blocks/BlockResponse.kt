/*
 * Holds one deserialized content block and converts it into the domain BlockEntity, mapping nested
 * data and both range lists through their own converters.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks

import com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data.BlockDataResponse
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.BlockEntity
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any field missing from the input falls back to null or an empty
 * list.
 */
@Serializable
data class BlockResponse (
    val key: String?  = null,
    val text: String? = null,
    val type: String? = null,
    val depth: Int? = null,
    val data: BlockDataResponse? = null,
    val inlineStyleRanges: List<InlineStyleRangeResponse> = listOf(),
    val entityRanges: List<EntityRangeResponse> = listOf()
) {
    /**
     * Only entity ranges receive entityMap, which may be null and is passed on unchanged.
     */
    fun covertToBlockEntity(entityMap: Map<Int,EntityMapResponse>?) : BlockEntity {
        return BlockEntity(
            key = key,
            type = type,
            text = text,
            depth = depth,
            data = data?.convertToBlockDataEntity(),
            inlineStyleRanges = inlineStyleRanges.map { response -> response.convertToEntity()},
            entityRanges = entityRanges.map { response -> response.convertToEntity(entityMap)}
        )
    }
}
