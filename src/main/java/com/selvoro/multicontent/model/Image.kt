/*
 * Image reference with nullable URL, where Gson reads the mutable sizes from the "sizes" key.
 */
package com.selvoro.multicontent.model

import com.selvoro.feed.model.ImageSizes
import com.google.gson.annotations.SerializedName

data class Image(
    val url: String?,
    val cropOptions: Any? = null,

    @SerializedName(value = "sizes")
    var sizes: ImageSizes? = null,
)
