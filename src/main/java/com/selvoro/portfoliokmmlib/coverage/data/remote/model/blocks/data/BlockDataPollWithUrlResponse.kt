/*
 * Maps a "votacao" poll block that carries a link into the domain model. Of its deserialized
 * fields, only type, title and url reach the BlockDataPoll entity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataPoll
import kotlinx.serialization.Serializable

@Serializable
internal data class BlockDataPollWithUrlResponse(
    override val type: String,
    override val caption: String?,
    val url: String?,
    val uri: String?,
    val uriIframe: String?,
    val title: String?,
) : BlockDataPollResponse() {
    /**
     * Builds a BlockDataPoll with arguments in the order type, title, url; a null title or url is
     * passed through unchanged.
     */
    override fun convertToBlockDataEntity(): BlockDataEntity {
        return BlockDataPoll(type, title, url)
    }
}
