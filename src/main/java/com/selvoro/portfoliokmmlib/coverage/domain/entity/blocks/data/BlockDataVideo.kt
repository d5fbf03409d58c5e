/*
 * Serializable video block identified by a Long, with a thumbnail URL and a caption.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data

import kotlinx.serialization.Serializable

@Serializable
data class BlockDataVideo(
    override val type: String,
    val identifier: Long,
    val thumbUrl: String,
    val caption: String
) : BlockDataEntity() {
    /**
     * Leaves thumbUrl out of the printed text.
     */
    override fun toString(): String =
        "BlockDataVideo($type, $identifier, $caption)"
}
