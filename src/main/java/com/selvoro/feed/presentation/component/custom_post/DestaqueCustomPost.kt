/*
 * Gson-bound model for a highlight post in the feed, extending the shared Item type with its own
 * payload. Parsing goes from the post's externalData list to each entry's items, and each ItemsDTO
 * holds the linked posts, the main content and columnist data. Every field is bound by its
 * SerializedName key, so renaming a Kotlin property leaves parsing unchanged.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Chapeu
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.data.entity.ItemBaseDTO
import com.dortavik.feedcore.data.entity.VideoEntity

class DestaqueCustomPost : Item() {
    /**
     * Top-level "externalData" is a JSON array; the same key inside ItemsDTO is a single object of
     * a different shape.
     */
    @SerializedName("externalData")
    var externalData: List<ExternalDataDTO>? = null

    data class ExternalDataDTO(
        @SerializedName("items")
        var items: List<ItemsDTO>? = null,
    )

    class ItemsDTO : ItemBaseDTO() {
        /**
         * Inherits the shared fields of ItemBaseDTO and adds the ones specific to this post.
         */
        @SerializedName("aggregatedPosts")
        val aggregatedPosts: List<AggregatedPost>? = null

        @SerializedName("content")
        val content: ContentDTO? = null

        @SerializedName("externalData")
        val externalData: ExternalDataItemDTO? = null

        /**
         * The JSON key "isLiveNow" maps to isLive, so changing the annotation rather than the
         * property name is what would break parsing.
         */
        @SerializedName("isLiveNow")
        var isLive: Boolean? = null
    }

    data class AggregatedPost(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("url")
        val url: String
    )

    data class ExternalDataItemDTO(
        @SerializedName("colunistaImage")
        val colunistaImage: String? = null,
        @SerializedName("colunistaName")
        val colunistaName: String? = null,
        @SerializedName("colunistaUrl")
        val colunistaUrl: String? = null,
    )

    data class ContentDTO(
        @SerializedName("chapeu")
        val chapeu: Chapeu? = null,
        @SerializedName("image")
        val image: ImageDTO? = null,
        @SerializedName("section")
        val section: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("vertical")
        var vertical: VerticalDTO? = null,
        @SerializedName("video")
        val video: VideoEntity? = null,
        @SerializedName("type")
        val type: String? = null,
    )

    data class ImageDTO(
        @SerializedName("url")
        val url: UrlDTO? = null,
    )

    /**
     * Holds separate image URLs for landscape, portrait and the original image.
     */
    data class UrlDTO(
        @SerializedName("landscape")
        val landscape: String? = null,
        @SerializedName("originalUrl")
        val originalUrl: String? = null,
        @SerializedName("portrait")
        val portrait: String? = null,
    )

    data class VerticalDTO(
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("color")
        val color: String? = null,
        @SerializedName("title")
        val title: String? = null,
    )

}
