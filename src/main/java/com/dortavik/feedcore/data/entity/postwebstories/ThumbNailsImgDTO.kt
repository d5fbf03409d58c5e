/*
 * Holds one thumbnail image URL, read by Gson from "url".
 */
package com.dortavik.feedcore.data.entity.postwebstories

import com.google.gson.annotations.SerializedName

data class ThumbNailsImgDTO(
    @SerializedName("url")
    var url: String? = null
)
