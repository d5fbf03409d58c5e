/*
 * Models a playlist content block: a type tag and one playlist with its url, length, title, random
 * flag, show-all flag and list of videos.
 */
package com.selvoro.multicontent.datatype

import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

data class GShowApiBlockPlaylist(
    override val type: String,
    val playlist: ApiPlaylist,
) : ApiBlockData {

    companion object {
        const val API_BLOCK_TYPE = "playlist"

        fun serializer(): KSerializer<GShowApiBlockPlaylist> {
            return GShowApiBlockPlaylistSerializer()
        }
    }

    /**
     * showAllVideos is the only var, so that flag can change after decoding while all other fields
     * stay fixed.
     */
    @Serializable
    data class ApiPlaylist(
        val url: String,
        val length: String,
        val title: String,
        val videos: List<ApiVideo>,
        val random: Boolean,
        var showAllVideos: Boolean,
    )

    @Serializable
    data class ApiVideo(
        val thumbnail: String,
        val mediaUrl: String,
        val title: String,
        val duration: String,
    )
}
