/*
 * Models a serializable block payload with summary text, an optional playlist and linked items
 * whose images carry two srcset variants, and implements ApiBlockData.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only playlist has a default, so it may be absent from input; every other field, including the
 * list read from the key "vemPorAi", is required for decoding.
 */
@Serializable
data class ApiBlockDataNovelsResume(
    val playlist: Playlist? = null,
    val summaryDate: String,
    val summaryDescription: String,
    val dateInfo: String,
    @SerialName("vemPorAi") val comeAround: List<ComeAround>,
    override val type: String,
): ApiBlockData {
    @Serializable
    data class Playlist(
        val image: ImageNovelsResume,
        val url: String,
    )

    @Serializable
    data class ImageNovelsResume(
        val srcset: SrcSet,
        val src: String,
        val width: Int,
        val height: Int,
    )

    /**
     * Reads the JSON keys "2" and "3"; both must be present.
     */
    @Serializable
    data class SrcSet(
        @SerialName("2") val firstImage: String,
        @SerialName("3") val secondImage: String,
    )

    /**
     * The image may be omitted, but title and url are required.
     */
    @Serializable
    data class ComeAround(
        val image: ImageNovelsResume? = null,
        val title: String,
        val url: String,
    )
}
