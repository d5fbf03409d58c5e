/*
 * Top-level Gson model of a video response: page data plus its list of videos.
 */
package com.selvoro.videocontent.data.entity

import com.google.gson.annotations.SerializedName

data class VideoContentResponse(
    @SerializedName("page") val page: VideoPage,
    @SerializedName("videos") val videos: List<Video>
)
