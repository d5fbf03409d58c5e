/*
 * Describes one post with metadata, type tags and block body; both highlight and historical lists
 * hold these.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.posts

data class PostBodyEntity(
    val id: String,
    val liveId: String,
    val origin: String,
    val created: String,
    val modified: String,
    val title: String,
    val isKeypoint: Boolean,
    val postTypes: List<String>,
    val body: BodyEntity
) {
    /**
     * Prints as PostEntity with unnamed positional fields.
     */
    override fun toString(): String {
        return "PostEntity($id, $liveId, $origin, $created, $modified, $title, $isKeypoint, $postTypes, $body)"
    }
}
