/*
 * Holds optional sharing text and image, each possibly null.
 */
package com.selvoro.poll.data.model

import com.squareup.moshi.Json

data class Share(
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "image") val image: String?
)
