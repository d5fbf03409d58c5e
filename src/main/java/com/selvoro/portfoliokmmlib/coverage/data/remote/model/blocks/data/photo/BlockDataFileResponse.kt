/*
 * Turns a decoded file description from a remote block payload into the domain
 * BlockDataFileEntity, field for field.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data.photo

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo.BlockDataFileEntity
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON missing any key still decodes.
 */
@Serializable
data class BlockDataFileResponse(
    val url: String? = null,
    val width: Int? = null,
    val type: String? = null,
    val height: Int? = null,
    val isAnimated: Boolean? = null,
    val thumborUrl: String? = null,
    val crop: BlockDataCropResponse? = null,
    val sizes: BlockDataSizesResponse? = null
) {
    /**
     * Scalars pass through unchanged; crop and sizes stay null when absent, otherwise each is
     * converted by its own response type.
     */
    fun convertToBlockDataFileEntity(): BlockDataFileEntity {
        return BlockDataFileEntity(
            url = url,
            width = width,
            type = type,
            height = height,
            isAnimated = isAnimated,
            thumborUrl = thumborUrl,
            crop = crop?.convertToBlockDataCropEntity(),
            sizes = sizes?.convertToBlockDataSizesEntity()
        )
    }
}
