/*
 * Decodes a JSON object with an "items" array of post bodies into a historical post entity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive

import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HistoricalPostEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoricalPostsResponse(
    @SerialName("items")
    val items: List<PostBodyResponse>
) {
    /**
     * An empty array gives an entity with an empty list.
     */
    fun convertToEntity() = HistoricalPostEntity(
        items = items.map { it.convertToEntity() }
    )
}
