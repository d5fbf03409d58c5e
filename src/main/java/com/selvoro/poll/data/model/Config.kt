/*
 * Pair of identifiers decoded by Moshi; both are nullable, so either may be missing from the JSON.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Config(
    @Json(name = "appId") val appId: String?,
    @Json(name = "siteKey") val siteKey: String?
)
