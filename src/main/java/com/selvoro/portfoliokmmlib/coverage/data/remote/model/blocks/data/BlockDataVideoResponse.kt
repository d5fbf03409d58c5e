/*
 * Maps a "backstage-video" block to a BlockDataVideo entity. A thumbnail URL is derived from the
 * numeric video identifier.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataVideo
import kotlinx.serialization.Serializable

@Serializable
internal data class BlockDataVideoResponse(
    override val type: String,
    val identifier: Long,
    val caption: String
) : BlockDataResponse() {
    override fun convertToBlockDataEntity(): BlockDataEntity {
        // The thumbnail path is built from the identifier: identifier 42 yields a URL ending in
        // x720/42.jpg.
        return BlockDataVideo(type, identifier, "https://s04.video.images.example/x720/${identifier}.jpg", caption)
    }
}
