/*
 * Holds the titled content of a web-stories post and its list of story items; only id and type
 * reach the Post constructor, and every other argument is null.
 */
package com.dortavik.feedcore.domain.model.postwebstories

import com.dortavik.feedcore.domain.model.Post

data class PostWebStoriesContent(
    override var title: String? = null,
    override val id: String? = null,
    override var type: String? = null,
    var postItems: ArrayList<PostWebStoriesPostsItem>? = null,
) : Post(
    id,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    type,
    null,
)
