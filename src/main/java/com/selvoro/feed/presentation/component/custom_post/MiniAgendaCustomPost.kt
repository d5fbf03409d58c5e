/*
 * Describes a feed item carrying an agenda: externalData holds a date and a list of events, each
 * with an optional content url, finished flag, name, time and image. Every field is nullable, so
 * keys absent from the JSON stay null.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Item

class MiniAgendaCustomPost : Item() {
    @SerializedName("externalData")
    var externalData: ExternalDataDto? = null

    /**
     * The JSON events array is read into items.
     */
    data class ExternalDataDto(
        @SerializedName("events")
        var items: List<PostAgenda>? = null,
        @SerializedName("date")
        val date: String? = null
    )

    data class Image(
        @SerializedName("thumborUrl")
        val thumborUrl: String? = null
    )

    data class Content(
        @SerializedName("url")
        val url: String? = null
    )

    data class PostAgenda(
        @SerializedName("content")
        val content: Content? = null,
        @SerializedName("finished")
        val finished: Boolean? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("time")
        val time: String? = null,
        @SerializedName("image")
        val image: Image? = null
    )
}
