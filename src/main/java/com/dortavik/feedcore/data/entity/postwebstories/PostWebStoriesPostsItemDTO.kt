/*
 * One post in the posts list: image, title stored as titleContent, and url, each nullable.
 */
package com.dortavik.feedcore.data.entity.postwebstories

import com.google.gson.annotations.SerializedName

data class PostWebStoriesPostsItemDTO(
    @SerializedName("image")
    var image: ImagePostDTO? = null,
    @SerializedName("title")
    var titleContent: String? = null,
    @SerializedName("url")
    var url: String? = null

)
