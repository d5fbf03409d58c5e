/*
 * Models a web-stories post that holds only an id, a type and nested content, passing id and type
 * on to Post.
 */
package com.dortavik.feedcore.domain.model.postwebstories

import com.dortavik.feedcore.domain.model.Post

data class PostWebStories(
    override val id: String? = null,
    override var type: String? = null,
    var content: PostWebStoriesContent? = null,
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
