/*
 * Wraps the required map from option key to its OptionResult.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RawResultOptions(
    @Json(name = "options") val options: Map<String, OptionResult>
)
