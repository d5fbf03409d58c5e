/*
 * Describes the serializable shape of a podcast block's data: identifier fields, a required nested
 * podcast description and the block type required by ApiBlockData. The nested Podcast carries a
 * platform string and a PlayerParameters object holding player settings.
 */
package com.selvoro.draftjssdk.datatypesapi

import com.selvoro.draftjssdk.datatypesapi.serializer.StringOrEmptySerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from the input, but podcast and type have none, so
 * kotlinx.serialization rejects input lacking either key.
 */
@Serializable
data class ApiBlockDataMultiContentPodcast(
    val audioId: String? = null,
    val podcastChannelId: String? = null,
    val episodeId: StringOrEmptySerializer? = null,
    val organizationId: String? = null,
    val podcastId: StringOrEmptySerializer? = null,
    val tritonEpisodeId: StringOrEmptySerializer? = null,
    val tritonPodcastId: String? = null,
    val podcast: Podcast,
    override val type: String
) : ApiBlockData {

    /**
     * Both properties lack defaults, so platform and playerParameters must both be present when
     * decoding.
     */
    @Serializable
    data class Podcast(
        val platform: String,
        val playerParameters: PlayerParameters
    )

    @Serializable
    data class PlayerParameters(
        val audioURL: String? = null,
        val episodeTitle: String? = null,
        val podcastTitle: String? = null,
        val shareUrl: String? = null,
        val author: String? = null,
        val publishedAt: String? = null,
        val duration: Double? = null,
        val artworkURL: String? = null,
        val productColor: String? = null,
        @SerialName("audio")
        val sgrAudio: String? = null,
        @SerialName("color")
        val sgrColor: String? = null,
        @SerialName("podcast")
        val sgrPodcast: String? = null,
        @SerialName("url")
        val sgrUrl: String? = null,
        @SerialName("url_omny")
        val urlOmny: String? = null,
        @SerialName("url_rc")
        val urlRc: String? = null,
        @SerialName("urls")
        val urlEncrypted: String? = null,
    )
}
