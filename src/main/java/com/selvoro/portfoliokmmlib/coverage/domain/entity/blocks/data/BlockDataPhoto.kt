/*
 * Serializable photo block with rights holder, caption, display value and a nested file entity.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo.BlockDataFileEntity
import kotlinx.serialization.Serializable

@Serializable
data class BlockDataPhoto(
    override val type: String,
    val rightsHolder: String,
    val caption: String,
    val display: String,
    val file: BlockDataFileEntity
) : BlockDataEntity() {
    /**
     * Prints all five values by position, without names; the file part uses its own toString.
     */
    override fun toString(): String =
        "BlockDataPhoto($type, $rightsHolder, $caption, $display, $file)"
}
