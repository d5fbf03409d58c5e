/*
 * Holds an image's thumbnail variant, read from the JSON thumbnail key.
 */
package com.dortavik.feedcore.data.entity.postwebstories

import com.google.gson.annotations.SerializedName

data class SizesImgDTO(
    @SerializedName("thumbnail")
    var thumbnail: ThumbNailsImgDTO

)
