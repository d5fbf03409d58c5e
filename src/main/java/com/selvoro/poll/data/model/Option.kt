/*
 * Decodes a JSON percentage as Double; Moshi rejects JSON that lacks it.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Option(
    @Json(name = "percentage") val percentage: Double
)
