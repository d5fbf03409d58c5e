/*
 * Describes the JSON body of a video session request: kotlinx.serialization maps each property to
 * the key given by @SerialName, and quality keeps its own property name as its key.
 */
package com.selvoro.video.sdk.api.videosession.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nullable fields have no defaults, so each must be passed explicitly, and a null is encoded
 * as JSON null unless the Json instance sets explicitNulls to false.
 */
@Serializable
internal data class VideoSessionRequest(
    @SerialName("video_id") val videoId: String,
    @SerialName("player_type") val playerType: String,
    @SerialName("player_version") val playerVersion: String,
    val quality: String,
    @SerialName("content_protection") val contentProtection: String,
    @SerialName("tz") val timezoneOffset: String,
    @SerialName("ts") val timestamp: Long,
    @SerialName("lat") val latitude: String?,
    @SerialName("long") val longitude: String?,
    @SerialName("vsid") val videoSessionId: String?,
    @SerialName("device_id") val deviceId: String?,
)
