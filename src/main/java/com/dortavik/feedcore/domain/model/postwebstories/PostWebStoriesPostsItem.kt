/*
 * Describes one web-story item; its titleContent goes to Post as the title, together with the id,
 * url and type.
 */
package com.dortavik.feedcore.domain.model.postwebstories

import com.dortavik.feedcore.domain.model.Post

data class PostWebStoriesPostsItem(
    override val id: String? = null,
    override var type: String? = null,
    var image: String? = null,
    var titleContent: String? = null,
    override var url: String? = null,
) : Post(
    id = id,
    title = titleContent,
    url = url,
    type = type,
)
