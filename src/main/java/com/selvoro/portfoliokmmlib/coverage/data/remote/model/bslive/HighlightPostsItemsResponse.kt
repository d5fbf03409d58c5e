/*
 * Decodes a JSON object whose "items" array holds post bodies, so they can be mapped into the
 * domain layer.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive

import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HighlightPostsItemsEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HighlightPostsItemsResponse(
    @SerialName("items")
    val items: List<PostBodyResponse>
) {
    /**
     * Maps every post, keeping list order.
     */
    fun convertToEntity() = HighlightPostsItemsEntity(
        items = items.map { it.convertToEntity() }
    )
}
