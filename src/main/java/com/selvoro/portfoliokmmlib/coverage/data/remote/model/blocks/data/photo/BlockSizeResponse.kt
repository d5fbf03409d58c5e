/*
 * Deserializes one size entry of optional width, height and url and copies those fields unchanged
 * into a BlockSizeEntity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data.photo

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo.BlockSizeEntity
import kotlinx.serialization.Serializable

@Serializable
data class BlockSizeResponse(
    val width: Int? = null,
    val height: Int? = null,
    val url: String? = null
) {
    /**
     * No validation happens: fields missing from the JSON default to null and stay null in the
     * entity.
     */
    fun convertToBlockSizeEntity(): BlockSizeEntity {
        return BlockSizeEntity(
            width = width,
            height = height,
            url = url
        )
    }
}
