/*
 * Decodes the start of a vote: voter id, captcha setup, session and pow.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Begin(
    @Json(name = "voterId") val voterId: String,
    @Json(name = "captcha") val captcha: Captcha,
    @Json(name = "session") val session: String,
    @Json(name = "pow") val pow: Pow?
)
