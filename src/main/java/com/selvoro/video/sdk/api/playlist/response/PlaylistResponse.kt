/*
 * Kotlinx.serialization models for a playlist payload: a list of videos, each with metadata, ad
 * settings, optional cue points and per-language format representations. @SerialName maps
 * snake_case JSON keys to camelCase properties. Properties with defaults may be absent from the
 * JSON, while properties without defaults are required, so decoding fails if one is missing.
 */
package com.selvoro.video.sdk.api.playlist.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaylistResponse(
    val videos: List<VideoResponse>,
) {
    @Serializable
    data class VideoResponse(
        val id: Long,
        val title: String,
        val description: String? = null,
        val type: Type = Type.UNKNOWN,
        @SerialName("subscriber_only")
        val subscriberOnly: Boolean = false,
        @SerialName("provider_id")
        val providerId: String? = null,
        @SerialName("program_id")
        val programId: Long,
        val program: String,
        val geofencing: Boolean = false,
        val kind: String,
        @SerialName("channel_id")
        val channelId: Long,
        val channel: String,
        val category: String,
        @SerialName("created_at")
        val createdAt: String,
        @SerialName("exhibited_at")
        val exhibitedAt: String,
        val duration: Long? = null,
        val archived: Boolean = false,
        val adult: Boolean = false,
        @SerialName("service_id")
        val serviceId: Long? = null,
        @SerialName("cuepoints")
        val cuePoints: List<CuePoint> = emptyList(),
        val languages: List<Language>,
        @SerialName("ad_unit")
        val adUnit: String? = null,
        @SerialName("ad_custom_data")
        val adCustomData: String? = null,
        @SerialName("ad_account_id")
        val adAccountId: String? = null,
        @SerialName("ad_cms_id")
        val adCmsId: String? = null,
    ) {
        @Serializable
        enum class Type(private val value: String) {
            @SerialName("Video")
            VOD("Video"),
            @SerialName("Live")
            LIVE("Live"),
            UNKNOWN("Unknown")
        }

        /**
         * Every field is nullable with a default, so an empty object decodes.
         */
        @Serializable
        data class CuePoint(
            val time: Long? = null,
            val title: String? = null,
            val type: String? = null
        )

        @Serializable
        data class Language(
            val language: String,
            val representations: List<Representation>
        ) {
            /**
             * Format and value are both required strings.
             */
            @Serializable
            data class Representation(
                val format: String,
                val value: String
            )
        }
    }
}
