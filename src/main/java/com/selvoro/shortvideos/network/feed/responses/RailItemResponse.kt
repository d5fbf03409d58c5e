package com.selvoro.shortvideos.network.feed.responses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One item of a rail as the feed service sends it: its content holds the short video, the title,
 * the summary and the poster image in its sizes.
 */
@Parcelize
internal data class RailItemResponse(
    @SerializedName("content")
    val content: Content?
) : Parcelable {

    @Parcelize
    data class Content(
        @SerializedName("title") val title: String?,
        @SerializedName("summary") val summary: String?,
        @SerializedName("video") val video: Video?,
        @SerializedName("image") val image: Image?
    ) : Parcelable

    @Parcelize
    data class Video(
        @SerializedName("id") val id: Int?,
        @SerializedName("previewUrl") val previewUrl: String?,
        @SerializedName("duration") val duration: Double?
    ) : Parcelable

    @Parcelize
    data class Image(@SerializedName("sizes") val sizes: Sizes?) : Parcelable

    @Parcelize
    data class Sizes(@SerializedName("vertical") val vertical: Size?) : Parcelable

    @Parcelize
    data class Size(@SerializedName("url") val url: String?) : Parcelable
}
