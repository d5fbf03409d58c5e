/*
 * Parsed reply to a vote commit: result is required, while begin and limit may be absent or null.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoteCommitResult(
    @Json(name = "begin")
    val begin: Begin?,
    @Json(name = "result")
    val result: RawResult,
    @Json(name = "limit")
    val limit: Limit?,
)
