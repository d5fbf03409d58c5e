/*
 * Gson maps a JSON object's "url" and "sizes" keys into an image with replaceable sizes.
 */
package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName

data class Image(@SerializedName("url") val url: String,
                 @SerializedName("sizes") var sizes:ImageSizes)
