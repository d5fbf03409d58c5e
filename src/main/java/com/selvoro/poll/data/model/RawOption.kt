/*
 * A poll option as Moshi parses it; every key is required except media, which may be null.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing non-null key makes the generated adapter throw JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class RawOption(
    @Json(name = "media") val media: Media?,
    @Json(name = "title") val title: String,
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "id") val id: String,
    @Json(name = "index") val index: Int
)
