/*
 * Wraps a response whose options are keyed by string rather than listed.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each map key comes straight from the JSON object's property names.
 */
@JsonClass(generateAdapter = true)
data class Result(
    @Json(name = "options") val options: Map<String, RawOption>
)
