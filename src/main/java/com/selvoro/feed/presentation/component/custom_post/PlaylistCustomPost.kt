/*
 * Describes a feed item whose externalData wraps one playlist: a list of videos, each with
 * thumbnail, url, title and duration strings, plus two Boolean flags. Every field is nullable, so
 * keys missing from the JSON stay null.
 */
package com.selvoro.feed.presentation.component.custom_post

import com.google.gson.annotations.SerializedName
import com.dortavik.feedcore.data.entity.Item

class PlaylistCustomPost : Item() {
    @SerializedName("externalData")
    var externalData: ExternalDataDTO? = null

    data class ExternalDataDTO(
        @SerializedName("playlist")
        var playlist: PlaylistDTO? = null
    )

    /**
     * The JSON key random is read into isRandom.
     */
    data class PlaylistDTO(
        @SerializedName("videos")
        var videos: List<VideoDto>? = null,
        @SerializedName("random")
        var isRandom: Boolean? = null,
        @SerializedName("showAllVideos")
        var showAllVideos: Boolean? = null
    )

    /**
     * The JSON key mediaUrl fills url.
     */
    data class VideoDto(
        @SerializedName("thumbnail")
        var thumbnail: String? = null,
        @SerializedName("mediaUrl")
        var url: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("duration")
        var duration: String? = null
    )
}
