/*
 * A piece of text and its color, either of which may be missing.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json

data class CustomizationText(
    @Json(name = "content") val content: String?,
    @Json(name = "textColor") val textColor: String?
)
