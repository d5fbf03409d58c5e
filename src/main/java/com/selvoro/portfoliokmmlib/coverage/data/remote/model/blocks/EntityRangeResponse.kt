/*
 * Serializable span of text linked by key to an entity, convertible to the domain EntityRange.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.EntityRange
import kotlinx.serialization.Serializable

@Serializable
data class EntityRangeResponse(
    val offset: Int,
    val length: Int,
    val key: Int
) {
    /**
     * A null map or a key missing from it leaves the entity null.
     */
    fun convertToEntity(entityMap: Map<Int, EntityMapResponse>?) = EntityRange(
        offset,
        length,
        key,
        entityMap?.get(key)?.covertToBlockEntity()
    )
}
