/*
 * Holds one video as parsed by Gson, where each SerializedName maps a JSON key, including
 * snake_case ones such as subscriber_only, onto a property. The nullable fields with null defaults
 * are the ones treated as optional.
 */
package com.selvoro.videocontent.data.entity

import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("urlForConsumption") val urlForConsumption: String,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("statusDate") val statusDate: String? = null,
    @SerializedName("tags") val tags: List<String>? = null,
    @SerializedName("subscriber_only") val subscriberOnly: Boolean? = null,
    @SerializedName("exhibited_at") val exhibitedAt: String? = null
)
