/*
 * Holds an image parsed by Gson from its JSON id and sizes.
 */
package com.dortavik.feedcore.data.entity.postwebstories

import com.google.gson.annotations.SerializedName

data class ImagePostDTO(
    @SerializedName("id")
    val id: String,
    @SerializedName("sizes")
    var sizes: SizesImgDTO

)
