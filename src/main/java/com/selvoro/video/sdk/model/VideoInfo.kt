/*
 * Immutable data classes describe one video as its metadata plus a list of playable resources. As
 * data classes, they get value-based equals, hashCode and copy, so instances with identical fields
 * compare equal. No parsing or validation happens here.
 */
package com.selvoro.video.sdk.model

/**
 * resources may be empty or hold several entries, and nothing here chooses between them.
 */
data class VideoInfo(
        val metadata: Metadata,
        val resources: List<Resource>) {

    data class Metadata(
            val id: Long,
            val title: String,
            val description: String?,
            val type: Type,
            val isSubscriberOnly: Boolean,
            val programId: Long,
            val program: String,
            val kind: String,
            val channelId: Long,
            val channel: String,
            val category: String,
            val createdAt: String,
            val exhibitedAt: String,
            val duration: Long?,
            val urlForConsumption: String?,
            val isArchived: Boolean,
            val isAdult: Boolean,
            val serviceId: Long?,
            val cuePoints: List<CuePoint>,
            val languages: List<Language>,
            val adUnit: String?,
            val adCustomData: String?,
            val adAccountId: String?,
            val adCmsId: String?,
            val accessibleOffline: Boolean,
            val contentRating: String?,
            val contentRatingCriteria: List<String>,
            val selfRated: Boolean,
            val verifyContentRating: Boolean
    ) {
        /**
         * Each constant carries a readable string, e.g. LIVE.value is "Live".
         */
        enum class Type(val value: String) {
            VOD("Video"), LIVE("Live"), UNKNOWN("Unknown");
        }

        /**
         * All three fields are nullable, so a cue point may lack any of them.
         */
        data class CuePoint(
                val time: Long?,
                val title: String?,
                val type: String?
        )

        /**
         * A language pairs a name with a list of representations, which may be empty.
         */
        data class Language(val language: String, val representations: List<Representation>) {
            data class Representation(val format: String, val value: String)
        }
    }

    /**
     * Only session, signal, transmissionId, affiliateCode and both contentProtection fields may be
     * null.
     */
    data class Resource(
            val url: String,
            val token: String,
            val cdn: String,
            val pop: String,
            val hasDai: Boolean,
            val assetKey: String,
            val expirationTime: Long,
            val thumbsPreviewBaseUrl: String,
            val thumbsUrl: String,
            val session: String?,
            val hasDrmProtectionEnabled: Boolean,
            val signal: String?,
            val transmissionId: Long?,
            val affiliateCode: String?,
            val contentProtectionServer: String?,
            val contentProtectionCertificate: String?
    )
}
