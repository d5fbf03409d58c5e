/*
 * Poll block chosen when its JSON object has no url key; it maps to a domain poll that carries
 * only its type.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataPoll

import kotlinx.serialization.Serializable

@Serializable
data class BlockDataPollEmptyResponse(
    override val type: String,
    override val caption: String?
) : BlockDataPollResponse() {
    override fun convertToBlockDataEntity(): BlockDataEntity {
        // Only type is passed on; the other two poll values are set to null.
        return BlockDataPoll(type, null, null)
    }
}
