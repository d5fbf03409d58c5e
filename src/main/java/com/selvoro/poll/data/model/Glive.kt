/*
 * Service settings decoded by Moshi; enabled is required, while serviceId may be null.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Glive(
    @Json(name = "serviceId") val serviceId: String?,
    @Json(name = "enabled") val enabled: Boolean
)
