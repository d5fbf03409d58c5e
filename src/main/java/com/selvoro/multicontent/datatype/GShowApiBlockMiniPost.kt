/*
 * Models a mini-post content block with a type tag, an optional post type, optional per-platform
 * routes, and its url, image and title.
 */
package com.selvoro.multicontent.datatype

import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

data class GShowApiBlockMiniPost(
    override val type: String,
    val typePost: String?,
    val routes: ApiRoutes?,
    val url: String,
    val image: String,
    val title: String,
) : ApiBlockData {

    companion object {
        const val API_BLOCK_TYPE = "mini-post"
        fun serializer(): KSerializer<GShowApiBlockMiniPost> {
            return GShowApiBlockMiniPostSerializer()
        }
    }

    @Serializable
    data class ApiRoutes(
        val android: String?,
        val ios: String?,
    )
}
