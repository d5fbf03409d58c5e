/*
 * Serializable block data pairing an audio ID with its podcast channel ID.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataMultiContentPodcastOld(
    val audioId: String,
    val podcastChannelId: String,
    override val type: String,
): ApiBlockData
