/*
 * Decodes an entity map with nested data and flattens it into a domain EntityMap.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.EntityMap
import kotlinx.serialization.Serializable

@Serializable
data class EntityMapResponse(
    val type: String? = null,
    val mutability: String? = null,
    val data: EntityMapDataResponse? = null
) {
    /**
     * Null data gives a null url instead of throwing.
     */
    fun covertToBlockEntity() = EntityMap(
        type = type,
        mutability = mutability,
        url = data?.url
    )
}
