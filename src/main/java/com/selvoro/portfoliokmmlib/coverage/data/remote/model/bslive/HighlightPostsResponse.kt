/*
 * Decodes a JSON object wrapping a nested "posts" object of post items and maps it to the domain
 * entity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive

import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.HighlightPostsEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HighlightPostsResponse(
    @SerialName("posts")
    val posts: HighlightPostsItemsResponse
) {
    /**
     * Delegates to the nested items conversion.
     */
    fun convertToEntity() = HighlightPostsEntity(
        posts = posts.convertToEntity()
    )
}
