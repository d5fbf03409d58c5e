/*
 * Pairs a JSON type string with its nested MediaData payload, decoded by Moshi.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Media(
    @Json(name = "type") val type: String,
    @Json(name = "data") val data: MediaData
)
