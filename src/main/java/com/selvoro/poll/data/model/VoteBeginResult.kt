/*
 * Parsed reply that opens a vote, holding a voter id, a captcha and a session; only pow may be
 * absent or null.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoteBeginResult(
    @Json(name = "voterId")
    val voterId: String,
    @Json(name = "captcha")
    val captcha: Captcha,
    @Json(name = "session")
    val session: String,
    @Json(name = "pow")
    val pow: Pow?,
)
