/*
 * Deserializable post body whose conversion maps each block to its domain form, handing every
 * block the same optional entity map, then wraps the results in a BodyEntity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive

import com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.BlockResponse
import com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.EntityMapResponse
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.BodyEntity
import kotlinx.serialization.Serializable

@Serializable
data class BodyResponse(
    val blocks: List<BlockResponse>,
    val entityMap: Map<Int, EntityMapResponse>? = null
) {
    fun convertToEntity(): BodyEntity {
        val blocksEntity = blocks.map {
            it.covertToBlockEntity(entityMap)
        }
        // A null entityMap becomes an empty map here, although the blocks above received it
        // unchanged, possibly null.
        return BodyEntity(blocks = blocksEntity, entityMap = entityMap ?: mapOf())
    }
}
