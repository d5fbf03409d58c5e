/*
 * Converts SDK video models into player VideoInfo2 and Resource2 objects, and parses strings into
 * PlayerType and Quality. Both toMediaInfo entry points go through buildMediaInfo. Metadata alone
 * gives no resources, while a full VideoInfo supplies its resource list. Cue points are filtered
 * before conversion, and languages become a map of representation values.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.plugin.container.Cuepoint
import com.selvoro.video.sdk.model.VideoInfo
import com.selvoro.video.sdk.model.VideoInfo.Metadata
import com.selvoro.video.sdk.model.VideoInfo.Resource
import com.selvoro.video.sdk.service.params.PlayerType
import com.selvoro.video.sdk.service.params.Quality

/*
 * Conversion logic from SDK to Player data classes.
 */

fun Metadata.toMediaInfo(): VideoInfo2 = buildMediaInfo(this)

/**
 * The first resource is the main one and the rest are alternatives; with an empty list,
 * resource-derived fields are null, hasDrm is false and alternatedResources is empty.
 */
private fun buildMediaInfo(metadata: Metadata, resources: List<Resource> = emptyList()): VideoInfo2 {
    val mainResource = resources.firstOrNull()
    // Compares by reference, so only the first element's own instance is dropped and equal copies
    // stay.
    val alternatives = resources.filter { it !== mainResource }
    // A null duration becomes 0, while serviceId and transmissionId stay null; drmId is "widevine"
    // only when the main resource has DRM enabled.
    return VideoInfo2(
        id = metadata.id.toInt(),
        title = metadata.title,
        kind = metadata.kind,
        program = metadata.program,
        channel = metadata.channel,
        category = metadata.category,
        createdAt = metadata.createdAt,
        exhibitedAt = metadata.exhibitedAt,
        cuepoints = metadata.cuePoints.toCuepoints(),
        languageMap = metadata.languages.toLanguageMap(),
        programId = metadata.programId.toInt(),
        channelId = metadata.channelId.toInt(),
        duration = metadata.duration?.toInt() ?: 0,
        serviceId = metadata.serviceId?.toInt(),
        transmissionId = mainResource?.transmissionId?.toInt(),
        type = metadata.type.value,
        affiliateCode = mainResource?.affiliateCode,
        isAdult = metadata.isAdult,
        isSubscriberOnly = metadata.isSubscriberOnly,
        isArchived = metadata.isArchived,
        drmId = "widevine".takeIf { mainResource?.hasDrmProtectionEnabled == true },
        contentProtectionServer = mainResource?.contentProtectionServer,
        pop = mainResource?.signal,
        thumbsPreviewBaseUrl = mainResource?.thumbsPreviewBaseUrl,
        thumbsUrl = mainResource?.thumbsUrl,
        hasDrm = mainResource?.hasDrmProtectionEnabled ?: false,
        mainResource = mainResource?.toResourceInfo(),
        adAccountId = metadata.adAccountId,
        adCmsId = metadata.adCmsId,
        adTagUrl = metadata.adUnit,
        adCustomData = metadata.adCustomData,
        alternatedResources = alternatives.map { it.toResourceInfo() },
        contentRatingCriteria = metadata.contentRatingCriteria,
        contentRating = metadata.contentRating,
        selfRated = metadata.selfRated,
        urlForConsumption = metadata.urlForConsumption,
        verifyContentRating = metadata.verifyContentRating
    )
}

/**
 * The first resource of this list drives the DRM, thumbnail and transmission fields.
 */
fun VideoInfo.toMediaInfo(): VideoInfo2 = buildMediaInfo(metadata, resources)

/**
 * Copies fields one to one, renaming assetKey to daiAssetKey and hasDai to isDai.
 */
private fun Resource.toResourceInfo(): Resource2 = Resource2(
    url = this.url,
    cdn = this.cdn,
    pop = this.pop,
    expirationTime = this.expirationTime,
    daiAssetKey = this.assetKey,
    token = this.token,
    isDai = this.hasDai,
    session = this.session
)

/**
 * Matches exact lowercase strings; any other value, such as "AndroidTV", throws
 * IllegalArgumentException.
 */
fun String.toPlayerType(): PlayerType = when (this) {
    "android_native" -> PlayerType.ANDROID_NATIVE
    "androidtv" -> PlayerType.ANDROID_TV
    "androidtv_sdr" -> PlayerType.ANDROID_TV_SDR
    "androidtv_hdr" -> PlayerType.ANDROID_TV_HDR
    else -> throw IllegalArgumentException("PlayerType is invalid")
}

/**
 * Filters first, so every converted cue point has a non-blank type and a non-null time.
 */
private fun List<VideoInfo.Metadata.CuePoint>.toCuepoints(): List<Cuepoint> =
    filter(VideoInfo.Metadata.CuePoint::isValidCuePoint).map(VideoInfo.Metadata.CuePoint::toCuepoint)

/**
 * A blank or null type, or a null time, rejects the cue point.
 */
private fun VideoInfo.Metadata.CuePoint.isValidCuePoint(): Boolean = type.isNullOrBlank().not() && this.time != null

private fun VideoInfo.Metadata.CuePoint.toCuepoint(): Cuepoint = Cuepoint(
    this.type.orEmpty(),
    this.title,
    time = this.time?.toInt() ?: 0
)

/**
 * Any unmatched string, including a differently cased "HIGH", falls back to MAX instead of
 * throwing.
 */
fun String.toQuality(): Quality = when (this) {
    "low" -> Quality.LOW
    "mid" -> Quality.MID
    "high" -> Quality.HIGH
    else -> Quality.MAX
}

/**
 * If two entries share a language, associate keeps the later entry's representations.
 */
private fun List<VideoInfo.Metadata.Language>.toLanguageMap(): Map<String, List<String>> =
    associate { lang ->
        lang.language to lang.representations.map {
            it.value
        }
    }
