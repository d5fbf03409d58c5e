/*
 * Holds an option's vote count and Float percentage; both are non-null, so Moshi rejects JSON
 * missing either.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionResult(
    @Json(name = "votes") val votes: Int,
    @Json(name = "percentage") val percentage: Float
)
