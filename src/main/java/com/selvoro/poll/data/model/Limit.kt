/*
 * Holds a JSON remainingVotes integer, decoded by a Moshi-generated adapter.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Limit(
    @Json(name = "remainingVotes") val remainingVotes: Int
)
