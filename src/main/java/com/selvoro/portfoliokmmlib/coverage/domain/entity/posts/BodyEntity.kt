/*
 * Holds a post body: content blocks plus an Int-keyed entity map, empty by default.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.posts

import com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.EntityMapResponse
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.BlockEntity

data class BodyEntity(
    val blocks: List<BlockEntity>,
    val entityMap: Map<Int, EntityMapResponse> = mapOf(),
) {
    /**
     * Output shows blocks only, omitting entityMap.
     */
    override fun toString(): String {
        return blocks.toString()
    }
}
