/*
 * Groups the header and footer styling; Moshi requires both to be present.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Customizations(
    @Json(name = "header") val header: Customization,
    @Json(name = "footer") val footer: Customization
)
