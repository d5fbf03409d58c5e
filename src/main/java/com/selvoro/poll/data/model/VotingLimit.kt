/*
 * Parsed vote limit where enabled is required but votes is nullable and may be missing.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VotingLimit(
    @Json(name = "enabled")
    val enabled: Boolean,
    @Json(name = "votes")
    val votes: Int?,
)
