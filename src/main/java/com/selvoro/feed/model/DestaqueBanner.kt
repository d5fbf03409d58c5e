/*
 * Gson-read banner pairing a url_part with a background_url.
 */
package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName

data class DestaqueBanner(
    @SerializedName("url_part") val urlPart: String,
    @SerializedName("background_url") val backgroundUrl: String
)
