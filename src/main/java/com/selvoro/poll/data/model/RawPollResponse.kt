/*
 * Top-level poll payload parsed by Moshi; only resource is required, and every other section may
 * be null or absent.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing resource fails parsing; result, when present, maps option keys to OptionResult values.
 */
@JsonClass(generateAdapter = true)
data class RawPollResponse(

    @Json(name = "resource") val resource: Resource,

    @Json(name = "result") val result: RawResultOptions?,

    @Json(name = "customizations") val customizations: Customizations?,

    @Json(name = "commercial") val commercial: Commercial?,

    @Json(name = "linkedPollUrl") val linkedPollUrl: String?,

    @Json(name = "authentication") val authentication: Authentication?,

    @Json(name = "share") val share: Share?
)
