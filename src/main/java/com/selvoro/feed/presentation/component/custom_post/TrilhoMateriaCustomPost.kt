/*
 * Gson fills externalData on a feed Item through nested classes: data holds a response list whose
 * entries carry id, metaData, title, url and a type with media and duration. Every field is
 * nullable and defaults to null, so missing keys stay null and readers must check each level.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Item

internal class TrilhoMateriaCustomPost : Item() {
    @SerializedName("externalData")
    var externalData: ExternalDataDTO? = null

    data class ExternalDataDTO(
        @SerializedName("data")
        var data: DataDTO? = null
    )

    data class DataDTO(
        @SerializedName("response")
        val response: List<ResponseDTO>? = null
    )

    data class ResponseDTO(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("metaData")
        val metaData: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("type")
        val type: TypeDTO? = null,

        @SerializedName("url")
        val url: String? = null
    )

    class TypeDTO(
        @SerializedName("media")
        val media: String? = null,
        @SerializedName("duration")
        val duration: String? = null
    )
}
