/*
 * Holds one poll choice for display; only title and image must be given.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter uses the defaults for id, index, percentage and titleColor when the
 * JSON omits them.
 */
@JsonClass(generateAdapter = true)
data class PollOption(
    @Json(name = "title") val title: String,
    @Json(name = "title-color") val titleColor: String? = null,
    @Json(name = "image") val image: String,
    val id: String = "",
    val index: Int = 0,
    val percentage: Float? = null
)
