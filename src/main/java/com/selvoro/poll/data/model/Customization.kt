/*
 * Styles one header or footer block; Moshi requires title, subtitle and textAlignment, while both
 * colors and the image may be null.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Customization(
    @Json(name = "backgroundColor") val backgroundColor: String?,
    @Json(name = "borderColor") val borderColor: String?,
    @Json(name = "image") val image: MediaData?,
    @Json(name = "subtitle") val subtitle: CustomizationText,
    @Json(name = "textAlignment") val textAlignment: String,
    @Json(name = "title") val title: CustomizationText
)
