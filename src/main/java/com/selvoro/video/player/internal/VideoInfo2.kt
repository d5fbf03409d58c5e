package com.selvoro.video.player.internal

import android.annotation.SuppressLint
import android.os.Parcelable
import com.selvoro.video.player.plugin.container.Cuepoint
import kotlinx.parcelize.Parcelize

/**
 * The video's metadata and resources as the playback hands them to plugins (key "videoInfo" of
 * DID_LOAD_RESOURCE). Built by VideoInfoMapper from a video session, or from the options
 * (Options.toVideoMetadata) for offline media.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class VideoInfo2(
    var id: Int = 0,
    var title: String? = null,
    var kind: String = "",
    var program: String = "",
    var channel: String = "",
    var category: String = "",
    var createdAt: String = "",
    var exhibitedAt: String = "",
    var cuepoints: List<Cuepoint> = emptyList(),
    var languageMap: Map<String, List<String>> = emptyMap(),
    var programId: Int? = null,
    var channelId: Int? = null,
    var duration: Int = 0,
    var serviceId: Int? = null,
    var transmissionId: Int? = null,
    var type: String? = null,
    var affiliateCode: String? = null,
    var isAdult: Boolean = false,
    var isSubscriberOnly: Boolean = false,
    var isArchived: Boolean = false,
    var drmId: String? = null,
    var contentProtectionServer: String? = null,
    var pop: String? = null,
    var thumbsPreviewBaseUrl: String? = null,
    var thumbsUrl: String? = null,
    var hasDrm: Boolean = false,
    var mainResource: Resource? = null,
    var adAccountId: String? = null,
    var adCmsId: String? = null,
    var adTagUrl: String? = null,
    var adCustomData: String? = null,
    var alternatedResources: List<Resource> = emptyList(),
    var contentRatingCriteria: List<String> = emptyList(),
    var contentRating: String? = null,
    var selfRated: Boolean = false,
    var urlForConsumption: String? = null,
    var verifyContentRating: Boolean = false,
    var secondaryText: String? = null,
    var thumbUrl: String? = null,
    var episodeName: String = "",
) : Parcelable {
    val videoId: Int
        get() = id

    /** The resource being played. */
    val resource: Resource?
        get() = mainResource

    /** The ad fields under the names the ad tag builder reads. */
    val adUnit: String?
        get() = adTagUrl
    val customParams: String?
        get() = adCustomData
    val adAccount: String?
        get() = adAccountId
    val descriptionUrl: String?
        get() = urlForConsumption

    /** The flags, signal and DRM system under the names the analytics schemas read. */
    val encrypted: Boolean
        get() = hasDrm
    val subscriberOnly: Boolean
        get() = isSubscriberOnly
    val adult: Boolean
        get() = isAdult
    /** The mapper keeps the resource's signal as pop. */
    val signal: String?
        get() = pop
    val drmProtocol: String?
        get() = drmId
    val drm: String?
        get() = drmId

    /** Without a video id or a programme id no view can be counted for it. */
    fun isInvalid(): Boolean = id <= 0 || programId == null

    /** The rating still has to be checked by the viewer (no rating shown yet). */
    fun isContentRatingPending(): Boolean = verifyContentRating

    val isLive: Boolean
        get() = type == com.selvoro.video.sdk.model.VideoInfo.Metadata.Type.LIVE.value

    /** A live video plays in a window the viewer can seek back in; its thumbnails are taken by wall-clock time. */
    fun isDvrEnabled(): Boolean = isLive

    /** Base address of the thumbnails by wall-clock time (live). */
    fun getDvrThumbnailInfo(): String? = thumbsPreviewBaseUrl

    /** Base address of the on-demand video's thumbnail tiles. */
    fun getVodThumbnailInfo(): String? = thumbsUrl
}

/** The same model under the name the older plugins use. */
typealias VideoInfo = VideoInfo2

/** The same resource model under the name the mapper and the ad/horizon plugins use. */
typealias Resource2 = Resource
