/*
 * Describes the decoded shape of a video session reply: playback sources, a resource block with
 * DRM settings, thumbnail URLs and metadata, with @SerialName mapping snake_case keys onto
 * properties. Properties with a null default may be absent from the input, but any other missing
 * key makes kotlinx.serialization decoding fail.
 */
package com.selvoro.video.sdk.api.videosession.response

import com.selvoro.video.sdk.api.playlist.response.MetadataResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VideoSessionResponse(
    val sources: List<SourceResponse>,
    val resource: ResourceResponse,
    @SerialName("thumbs_preview_base_url")
    val thumbsPreviewBaseUrl: String,
    @SerialName("thumbs_url")
    val thumbsUrl: String,
    val session: String? = null,
    val metadata: MetadataResponse
) {

    /**
     * Every source must carry all seven keys, as none has a default.
     */
    @Serializable
    internal data class SourceResponse(
        val cdn: String,
        val pop: String,
        val url: String,
        val token: String,
        val dai: Boolean,
        @SerialName("asset_key")
        val assetKey: String,
        @SerialName("expiration_time")
        val expirationTime: Long
    )

    /**
     * contentProtection must be present even when drmProtectionEnabled is false, though both of
     * its own fields may be omitted.
     */
    @Serializable
    internal data class ResourceResponse(
        @SerialName("drm_protection_enabled")
        val drmProtectionEnabled: Boolean,
        val signal: String? = null,
        @SerialName("transmission_id")
        val transmissionId: Long? = null,
        @SerialName("content_protection")
        val contentProtection: ContentProtectionResponse,
        @SerialName("affiliate_code")
        val affiliateCode: String? = null
    ) {
        @Serializable
        internal data class ContentProtectionResponse(
            val server: String? = null,
            @SerialName("cert")
            val certificate: String? = null
        )
    }
}
