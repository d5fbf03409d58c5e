/*
 * Wraps the highlighted posts container; toString delegates to it unchanged.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.posts

class HighlightPostsEntity(
    val posts: HighlightPostsItemsEntity
) {
    override fun toString(): String {
        return posts.toString()
    }
}
