/*
 * Gson reads the JSON title and posts list, stored as postItems; missing keys stay null.
 */
package com.dortavik.feedcore.data.entity.postwebstories

import com.google.gson.annotations.SerializedName

data class PostWebStoriesContentDTO(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("posts")
    var postItems: ArrayList<PostWebStoriesPostsItemDTO>? = null
)
