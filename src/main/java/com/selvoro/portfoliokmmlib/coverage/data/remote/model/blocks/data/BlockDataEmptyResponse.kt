/*
 * Decodes a block that carries only its type and maps it to the domain BlockDataEmpty entity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEmpty
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import kotlinx.serialization.Serializable

@Serializable
data class BlockDataEmptyResponse(override val type: String = "empty-data-block") : BlockDataResponse() {
    /**
     * The type is "empty-data-block" unless the input gives another value, and it is passed
     * through unchanged.
     */
    override fun convertToBlockDataEntity(): BlockDataEntity {

        return BlockDataEmpty(type = type)
    }
}
