/*
 * Extends ItemBaseDTO with an optional content block read from the JSON content key.
 */
package com.dortavik.feedcore.data.entity.postwebstories

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.ItemBaseDTO

data class PostWebStoriesDTO(
    @SerializedName("content")
    var content: PostWebStoriesContentDTO? = null
) : ItemBaseDTO()
