/*
 * Six required integers decoded by Moshi: four edge positions plus width and height, with no check
 * that they agree.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Crop(
    @Json(name = "top") val top: Int,
    @Json(name = "left") val left: Int,
    @Json(name = "bottom") val bottom: Int,
    @Json(name = "right") val right: Int,
    @Json(name = "width") val width: Int,
    @Json(name = "height") val height: Int
)
