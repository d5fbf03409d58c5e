/*
 * Requests a video session and turns the answer into the SDK's VideoInfo. getVideoInfo builds the
 * request parameters (time-zone offset, timestamp, and defaults for player type, version and DRM
 * system), calls the session API, and maps the answer. A success becomes Result.Success with the
 * converted metadata and resources plus the session and playback version; an error passes through
 * as Result.Error. VideoServiceFactory picks the base address for the environment and wraps the
 * OkHttp API in the retry decorator.
 */
package com.selvoro.video.sdk.service

import com.selvoro.video.sdk.api.videosession.IVideoSessionApi
import com.selvoro.video.sdk.api.videosession.OkHttpVideoSessionApi
import com.selvoro.video.sdk.api.videosession.RetryVideoSessionApiDecorator
import com.selvoro.video.sdk.api.videosession.response.VideoSessionResponse
import com.selvoro.video.sdk.api.playlist.response.MetadataResponse
import com.selvoro.video.sdk.exception.VideoLoadingException
import com.selvoro.video.sdk.model.ExtraData
import com.selvoro.video.sdk.model.VideoInfo
import com.selvoro.video.sdk.service.params.ContentProtection
import com.selvoro.video.sdk.service.params.Environment
import com.selvoro.video.sdk.service.params.Location
import com.selvoro.video.sdk.service.params.PlayerType
import com.selvoro.video.sdk.service.params.Quality
import okhttp3.OkHttpClient
import java.util.TimeZone
import kotlin.random.Random

/**
 * Opens a video session for a video id: asks the video-session API for the video's metadata and
 * stream resources, retrying what can be retried.
 */
class VideoService internal constructor(private val api: IVideoSessionApi) {

    /** The outcome of one request: the video, or why it can't be played. */
    sealed class Result {
        /**
         * The session may be null; IdPlugin keeps it for its next request only when it is present.
         */
        data class Success(val videoInfo: VideoInfo, val session: String?, val playbackVersion: String?) : Result()
        data class Error(val exception: VideoLoadingException, val extraData: ExtraData) : Result()
    }

    suspend fun getVideoInfo(
        videoId: Long,
        token: String?,
        quality: Quality = Quality.MAX,
        playerType: PlayerType = PlayerType.ANDROID_NATIVE,
        playerVersion: String = PLAYER_VERSION,
        contentProtection: ContentProtection = ContentProtection.WIDEVINE,
        location: Location? = null,
        videoSessionId: String? = null,
        deviceId: String? = null,
        lastSessionId: String? = null,
    ): Result {
        // The default zone's offset from UTC at this moment in minutes, with daylight saving
        // included; for example, UTC-3 gives -180.
        val offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000
        // The offset is sent as "%+03d:%02d", so -180 gives "-03:00" and +330 gives "+05:30". The
        // timestamp is in seconds, and the raw-response and fallback callbacks do nothing.
        val result = api.getVideoSession(
            videoId = videoId,
            playerType = playerType,
            playerVersion = playerVersion,
            quality = quality,
            contentProtection = contentProtection,
            timezoneOffset = "%+03d:%02d".format(offset / 60, kotlin.math.abs(offset % 60)),
            timestamp = System.currentTimeMillis() / 1000,
            location = location,
            token = token,
            videoSessionId = videoSessionId,
            deviceId = deviceId,
            lastSessionId = lastSessionId,
            rawResponseCallback = {},
            fallbackUsedCallback = {},
        )
        // The API's own exception and extra data are passed through unchanged.
        return when (result) {
            is IVideoSessionApi.Result.Success ->
                Result.Success(result.videoSessionResponse.toVideoInfo(), result.videoSessionResponse.session, result.playbackVersion)
            is IVideoSessionApi.Result.Error -> Result.Error(result.exception, result.extraData)
        }
    }

    /**
     * Each source becomes one Resource. The thumbnail addresses, session, DRM flag, signal,
     * transmission, affiliate and content-protection fields come from the response as a whole, so
     * they repeat on every resource.
     */
    private fun VideoSessionResponse.toVideoInfo(): VideoInfo = VideoInfo(
        metadata = metadata.toMetadata(),
        resources = sources.map { source ->
            VideoInfo.Resource(
                url = source.url,
                token = source.token,
                cdn = source.cdn,
                pop = source.pop,
                hasDai = source.dai,
                assetKey = source.assetKey,
                expirationTime = source.expirationTime,
                thumbsPreviewBaseUrl = thumbsPreviewBaseUrl,
                thumbsUrl = thumbsUrl,
                session = session,
                hasDrmProtectionEnabled = resource.drmProtectionEnabled,
                signal = resource.signal,
                transmissionId = resource.transmissionId,
                affiliateCode = resource.affiliateCode,
                contentProtectionServer = resource.contentProtection.server,
                contentProtectionCertificate = resource.contentProtection.certificate,
            )
        },
    )

    /**
     * Any type other than LIVE or VOD maps to UNKNOWN, and cue points and languages are copied
     * entry by entry.
     */
    private fun MetadataResponse.toMetadata() = VideoInfo.Metadata(
        id = id,
        title = title,
        description = description,
        type = when (type) {
            MetadataResponse.Type.LIVE -> VideoInfo.Metadata.Type.LIVE
            MetadataResponse.Type.VOD -> VideoInfo.Metadata.Type.VOD
            else -> VideoInfo.Metadata.Type.UNKNOWN
        },
        isSubscriberOnly = subscriberOnly,
        programId = programId,
        program = program,
        kind = kind,
        channelId = channelId,
        channel = channel,
        category = category,
        createdAt = createdAt,
        exhibitedAt = exhibitedAt,
        duration = duration,
        urlForConsumption = urlForConsumption,
        isArchived = archived,
        isAdult = adult,
        serviceId = serviceId,
        cuePoints = cuePoints.map { VideoInfo.Metadata.CuePoint(it.time, it.title, it.type) },
        languages = languages.map { language ->
            VideoInfo.Metadata.Language(language.language, language.representations.map { VideoInfo.Metadata.Language.Representation(it.format, it.value) })
        },
        adUnit = adUnit,
        adCustomData = adCustomData,
        adAccountId = adAccountId,
        adCmsId = adCmsId,
        accessibleOffline = accessibleOffline,
        contentRating = contentRating,
        contentRatingCriteria = contentRatingCriteria,
        selfRated = selfRated,
        verifyContentRating = verifyContentRating,
    )

    companion object {
        // Sent as playerVersion unless the caller passes another value.
        const val PLAYER_VERSION = "42.5.0"
    }
}

/** Builds the video service for an environment. */
class VideoServiceFactory {
    fun create(environment: Environment, userAgent: String): VideoService {
        // One base address per environment; a new environment value makes this when fail to
        // compile until it gets a branch.
        val baseUrl = when (environment) {
            Environment.PRODUCTION -> "https://playback.videoplayer.example"
            Environment.DEVELOPMENT -> "https://playback.dev.videoplayer.example"
        }
        val api = OkHttpVideoSessionApi(OkHttpClient(), baseUrl, userAgent)
        // Each service gets its own OkHttpClient, and requests go through the retry decorator,
        // which is given Random.Default, before reaching the OkHttp API.
        return VideoService(RetryVideoSessionApiDecorator(api, Random.Default))
    }
}
