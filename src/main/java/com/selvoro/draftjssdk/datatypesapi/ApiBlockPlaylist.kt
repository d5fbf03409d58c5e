/*
 * Describes a serializable playlist block, holding the playlist's url, length and video
 * thumbnails, plus the type required by ApiBlockData.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
internal class ApiBlockPlaylist(
    val playlist: ApiPlaylist,
    override val type: String
) : ApiBlockData {

    @Serializable
    data class ApiPlaylist(
        val url: String,
        val length: String,
        val videos: List<ApiVideo>
    )

    @Serializable
    data class ApiVideo(
        val thumbnail: String
    )
}
