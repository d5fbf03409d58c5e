/*
 * Holds a title and url for a post's aggregatedPosts list.
 */
package com.dortavik.feedcore.domain.model

data class PostAgregado(
    override var title : String?,
    override var url : String?,
) : Post(
    title = title, url = url, type = null
)
