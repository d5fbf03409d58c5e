/*
 * Deserializable raw summary body holding blocks plus an optional entity map, and the conversion
 * of both into the domain BodyEntity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.raw

import com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.BlockResponse
import com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.EntityMapResponse
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.BodyEntity
import kotlinx.serialization.Serializable

@Serializable
data class SummaryBlocksRawResponse(
    val blocks: List<BlockResponse>,
    val entityMap: Map<Int, EntityMapResponse>? = null
) {
    /**
     * Each block receives the nullable entityMap as is, while BodyEntity gets an empty map when it
     * is absent.
     */
    fun convertToEntity() = BodyEntity(
        blocks = blocks.map { it.covertToBlockEntity(entityMap) },
        entityMap = entityMap ?: emptyMap()
    )
}
