/*
 * Moshi-mapped body carrying one string read from the "hashcash" key.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pow(
    @Json(name = "hashcash") val hashcash: String
)
