/*
 * Decodes a captcha's type name and its Config; both keys must be present.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Captcha(
    @Json(name = "type") val type: String,
    @Json(name = "config") val config: Config
)
