/*
 * Holds playlist item metadata decoded with kotlinx.serialization, with snake_case JSON keys
 * mapped through SerialName. Fields with defaults fall back to them when the key is absent. Fields
 * without defaults, such as id, title, channel and the two timestamps, must be present or decoding
 * fails. Nested types describe the content type, cue points and per-language representations.
 */
package com.selvoro.video.sdk.api.playlist.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetadataResponse(
    val id: Long,
    val title: String,
    val description: String? = null,
    val type: Type = Type.UNKNOWN,
    @SerialName("subscriber_only")
    val subscriberOnly: Boolean = false,

    @SerialName("program_id")
    val programId: Long,
    val program: String,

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

    val languages: List<Language> = emptyList(),

    @SerialName("ad_unit")
    val adUnit: String? = null,

    @SerialName("ad_custom_data")
    val adCustomData: String? = null,

    @SerialName("ad_account_id")
    val adAccountId: String? = null,

    @SerialName("ad_cms_id")
    val adCmsId: String? = null,

    @SerialName("url_for_consumption")
    val urlForConsumption: String? = null,

    @SerialName("accessible_offline")
    val accessibleOffline: Boolean = false,

    @SerialName("content_rating")
    val contentRating: String? = null,

    @SerialName("content_rating_criteria")
    val contentRatingCriteria: List<String> = emptyList(),

    @SerialName("self_rated")
    val selfRated: Boolean = false,

    @SerialName("verify_content_rating")
    val verifyContentRating: Boolean = false,
){
    // The value string matches the serial name for VOD and LIVE, while UNKNOWN keeps its constant
    // name as its serial name.
    @Serializable
    enum class Type(internal val value: String) {
        @SerialName("Video")
        VOD("Video"),
        @SerialName("Live")
        LIVE("Live"),
        /**
         * This is the default for type when the key is missing from the JSON.
         */
        UNKNOWN(value = "Unknown")
    }

    // Every field is nullable with a null default, so an empty object decodes.
    @Serializable
    data class CuePoint(
        val time: Long? = null,
        val title: String? = null,
        val type: String? = null,
    )

    // Both fields are required, so a language entry missing representations fails to decode.
    @Serializable
    data class Language(
        val language: String,
        val representations: List<Representation>,
    ) {
        @Serializable
        data class Representation(
            val format: String,
            val value: String,
        )
    }
}
