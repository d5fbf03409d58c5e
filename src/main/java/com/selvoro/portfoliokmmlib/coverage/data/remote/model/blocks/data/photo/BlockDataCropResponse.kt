/*
 * Holds six nullable crop values decoded by kotlinx.serialization and maps them field for field
 * into a BlockDataCropEntity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data.photo

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo.BlockDataCropEntity
import kotlinx.serialization.Serializable

@Serializable
class BlockDataCropResponse(
    val top: Int?,
    val left: Int?,
    val bottom: Int?,
    val right: Int?,
    val height: Int?,
    val width: Int?
) {
    /**
     * Passes each value through unchanged, so a null from the payload stays null in the entity; no
     * defaults or range checks are applied.
     */
    fun convertToBlockDataCropEntity() = BlockDataCropEntity(
        top = top,
        left = left,
        bottom = bottom,
        right = right,
        height = height,
        width = width
    )
}
