/*
 * Two result flags, partialEnabled and finalEnabled, that parse to false when absent.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply only to missing keys; an explicit JSON null still fails.
 */
@JsonClass(generateAdapter = true)
data class RawResult(
    @Json(name = "partialEnabled") val partialEnabled: Boolean = false,
    @Json(name = "finalEnabled") val finalEnabled: Boolean = false
)
