/*
 * Deserializes a photo block and maps it to the domain photo entity, passing type, rightsHolder,
 * caption and display through unchanged and converting the nested file response by its own
 * conversion method.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data

import com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data.photo.BlockDataFileResponse
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataPhoto

import kotlinx.serialization.Serializable

@Serializable
data class BlockDataPhotoResponse(
    override val type: String,
    val rightsHolder: String,
    val caption: String,
    val display: String,
    val file: BlockDataFileResponse
) : BlockDataResponse() {
    override fun convertToBlockDataEntity(): BlockDataEntity {
        // Arguments are positional, so their order must match the BlockDataPhoto constructor.
        return BlockDataPhoto(
            type,
            rightsHolder,
            caption,
            display,
            file.convertToBlockDataFileEntity()
        )
    }
}
