/*
 * Extends Item with an externalData list that Gson fills from JSON. Each TrendGShow entry carries
 * a type, an id and a nested content object with title, url, section, video and image.
 */
package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Image
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.data.entity.VideoEntity

class TrilhoMaisLidasCustomPost: Item() {
    /**
     * Stays null when the JSON has no externalData key.
     */
    @SerializedName("externalData")
    var externalData: List<TrendGShow>? = null

    /**
     * Every field is nullable with a null default, so partial entries still parse.
     */
    data class TrendGShow(
        @SerializedName("content")
        val contentExternalData: ContentExternalDataGShow? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("id")
        val id: String? = null
    )

    data class ContentExternalDataGShow(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("section")
        val section: String? = null,
        @SerializedName("video")
        val video: VideoEntity? = null,
        @SerializedName("image")
        val image: Image? = null
    )
}
