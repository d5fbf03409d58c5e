/*
 * Lists highlighted post bodies; toString prints just the item list.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.posts

data class HighlightPostsItemsEntity(
    val items: List<PostBodyEntity>
) {
    override fun toString(): String {
        return items.toString()
    }
}
