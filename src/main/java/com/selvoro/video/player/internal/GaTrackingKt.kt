/*
 * Fills an EventParamsBuilder with the dimensions, parameters and metrics of one tracking event,
 * taken from a GASession, player Options, an optional Context and optional live program data. Each
 * public extension returns the same builder, so callers can chain addSessionDimensions,
 * addSessionParams, addSessionMetrics and addExtraParams. Values go through the private put
 * helpers at the end. Those helpers skip blank strings and metrics that are zero or negative, so a
 * missing field or a disabled action flag leaves that key out of the event.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.os.Build
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.plugin.container.ga.GAAction
import com.selvoro.video.player.plugin.container.ga.GASchema
import io.meltaria.player.base.Options
import java.util.Locale
import java.util.UUID

/**
 * Lowercases the kind with the default locale and looks it up in kindAliases. For example,
 * "Excerpt" becomes "short", while an unmapped kind such as "Trailer" is sent as "trailer".
 */
private fun formatVideoKind(videoInfo: VideoInfo2): String =
    kindAliases[videoInfo.kind.lowercase(Locale.getDefault())]
        ?: videoInfo.kind.lowercase(Locale.getDefault())

/**
 * Keys must be lowercase because the lookup always uses the lowercased kind.
 */
private val kindAliases = hashMapOf(
    "excerpt" to "short",
    "segment" to "short",
    "episode" to "full"
)

internal fun EventParamsBuilder.addSessionDimensions(
    context: Context?,
    session: GASession,
    options: Options,
    liveProgram: LiveProgram?,
    platformInfo: PlayerInfoProvider): EventParamsBuilder {

    // Without video info, no dimension is added and the builder is returned unchanged.
    val videoInfo = session.videoInfo ?: return this
    putDimension(GASchema.GACustomDimensionIds.AMBIENT, "app")
    putDimension(GASchema.GACustomDimensionIds.PLATFORM, platformInfo.playerVersion)
    // The manufacturer is sent only on the TV flavor; elsewhere the empty string is dropped by
    // putDimension.
    putDimension(GASchema.GACustomDimensionIds.PLATFORM_MANUFACTURER,
        if (isRunningTvFlavor()) Build.MANUFACTURER else "")
    putDimension(GASchema.GACustomDimensionIds.ARCHIVED,
        if (videoInfo.isArchived) "acervo" else "grade")
    putDimension(GASchema.GACustomDimensionIds.SUBSCRIBER_ONLY,
        if (videoInfo.isSubscriberOnly) "fechado" else "aberto")
    putDimension(GASchema.GACustomDimensionIds.VIDEO_ID, videoInfo.videoId.toString())
    putDimension(GASchema.GACustomDimensionIds.CHANNEL, videoInfo.channel)
    putDimension(GASchema.GACustomDimensionIds.PROGRAM, videoInfo.program)
    putDimension(GASchema.GACustomDimensionIds.EPISODE_NAME, videoInfo.episodeName)
    // Joins the package name and brand with an underscore, so "pkg" and "b" give "pkg_b". A null
    // context sends "undefined" instead.
    putDimension(GASchema.GACustomDimensionIds.DOMAIN,
        context?.packageName?.let { "${it}_${platformInfo.brand}" } ?: "undefined")
    putDimension(GASchema.GACustomDimensionIds.KIND, formatVideoKind(videoInfo))
    putDimension(GASchema.GACustomDimensionIds.CATEGORY,
        videoInfo.category.lowercase(Locale.getDefault()))
    // Live videos pass an empty string, which putDimension drops, so the duration range appears
    // only for non-live video.
    putDimension(GASchema.GACustomDimensionIds.LENGTH_RANGE,
        if (!videoInfo.isLive) formatDurationRange(videoInfo.duration) else "")
    // The option value can be any object, so it is stringified before lowercasing. An absent
    // option yields an empty string and is skipped.
    putDimension(GASchema.GACustomDimensionIds.GSAT_OP,
        options.get(PlayerOption.PAY_TV_SERVICE_PROVIDER.value)
            ?.toString()?.lowercase(Locale.getDefault()) ?: "")
    putDimension(GASchema.GACustomDimensionIds.PRODUTC_ISP, session.userInfo?.product ?: "undefined")
    putDimension(GASchema.GACustomDimensionIds.CHANNEL_ID, videoInfo.channelId.toString())
    putDimension(GASchema.GACustomDimensionIds.PROGRAM_ID, videoInfo.programId.toString())
    putDimension(GASchema.GACustomDimensionIds.KEEP_WATCHING, session.keepWatching.toString())
    putDimension(GASchema.GACustomDimensionIds.AD_LOAD_ERROR, "false")
    putDimension(GASchema.GACustomDimensionIds.EXHIBITED_AT, videoInfo.exhibitedAt)
    putDimension(GASchema.GACustomDimensionIds.CREATED_AT, videoInfo.createdAt)
    // Length is reported in seconds
    putDimension(GASchema.GACustomDimensionIds.LENGTH, (videoInfo.duration / 1000).toString())
    putDimension(GASchema.GACustomDimensionIds.AUTO_PLAY, "true")
    putDimension(GASchema.GACustomDimensionIds.QUALITY,
        options.get(PlayerOption.VIDEO_QUALITY.value)
            ?.toString()?.lowercase(Locale.getDefault()) ?: "")
    putDimension(
        GASchema.GACustomDimensionIds.PLAYER_VERSION,
        "42.5.0",
    )
    putDimension(GASchema.GACustomDimensionIds.SCHEMA_VERSION, "14.0")

    putDimension(GASchema.GACustomDimensionIds.AFFILIATE_CODE, videoInfo.affiliateCode ?: "undefined")
    putDimension(GASchema.GACustomDimensionIds.SERVICE_ID, videoInfo.serviceId?.toString() ?: "")
    putDimension(GASchema.GACustomDimensionIds.CONNECTIVITY, if (session.isOffline) "offline" else "online")
    putDimension(GASchema.GACustomDimensionIds.DVR, session.dvrStatus)
    // When there is no liveProgram, all four EPG values are empty and so are omitted.
    putDimension(GASchema.GACustomDimensionIds.EPG_CHANNEL_ID, liveProgram?.channelId?.toString() ?: "")
    putDimension(GASchema.GACustomDimensionIds.EPG_CHANNEL, liveProgram?.channelName ?: "")
    putDimension(GASchema.GACustomDimensionIds.EPG_PROGRAM_ID, liveProgram?.programId?.toString() ?: "")
    putDimension(GASchema.GACustomDimensionIds.EPG_PROGRAM, liveProgram?.programName ?: "")
    // Audio and subtitle values come from the current playback. A null playback or no selected
    // track leaves these keys out.
    putDimension(GASchema.GACustomDimensionIds.AUDIO, session.player.playback?.selectedAudio?.language ?: "")
    putDimension(GASchema.GACustomDimensionIds.AUDIO_ROLE, session.player.playback?.selectedAudio?.role ?: "")
    putDimension(GASchema.GACustomDimensionIds.SUBTITLE, session.player.playback?.selectedSubtitle?.language ?: "")
    putDimension(GASchema.GACustomDimensionIds.SUBTITLE_ROLE, session.player.playback?.selectedSubtitle?.role ?: "")

    // When no metrics session exists, a fresh random UUID is used, so separate calls in that state
    // report different ids.
    putDimension(
        GASchema.GACustomDimensionIds.VIDEO_SESSION_ID,
        session.player.sharedData.getMetricsSession()?.videoSessionId ?: UUID.randomUUID().toString()
    )

    return this
}

/**
 * Adds event-level parameters, each keyed by putParam with a leading "&". clockFunction is called
 * once per invocation, and its value becomes the cache-buster.
 */
internal fun EventParamsBuilder.addSessionParams(context: Context?,
                                                 action: GAAction,
                                                 session: GASession,
                                                 options: Options,
                                                 clockFunction: () -> Long): EventParamsBuilder {
    putParam(GASchema.GACustomParamIds.CLIENT_ID,
        options.get(PlayerOption.GA_CLIENT_ID.value)?.toString() ?: "")
    putParam(GASchema.GACustomParamIds.EVENT_CATEGORY, "video")
    putParam(GASchema.GACustomParamIds.EVENT_ACTION, action.formattedName)
    putParam(GASchema.GACustomParamIds.EVENT_LABEL, session.getEventLabel(action))
    putParam(GASchema.GACustomParamIds.NON_INTERACTION, action.nonInteractionEvent.toString())
    // Loads the app label through the package manager. A null context or a missing applicationInfo
    // gives an empty string, which is skipped.
    putParam(GASchema.GACustomParamIds.APP_NAME,
        context?.run { applicationInfo?.loadLabel(packageManager) }?.toString() ?: "")
    putParam(GASchema.GACustomParamIds.APP_ID, context?.packageName ?: "")
    // Reads the version name of this app's own package with flags 0.
    putParam(GASchema.GACustomParamIds.APP_VERSION,
        context?.run { packageManager?.getPackageInfo(packageName, 0)?.versionName } ?: "")
    putParam(GASchema.GACustomParamIds.CACHE_BUSTER, clockFunction().toString())
    return this
}

/**
 * Each metric becomes nonzero only when the matching flag on the action enables it. Zero results
 * are then dropped by putMetric, so an action with no flags set adds only the positive session
 * counters.
 */
internal fun EventParamsBuilder.addSessionMetrics(action: GAAction,
                                                  session: GASession): EventParamsBuilder {

    // Missing video info counts as not live, so the non-live metrics below are still considered.
    val isLive = session.videoInfo?.isLive ?: false

    putMetric(GASchema.GACustomMetricIds.VIDEO_START, if (action.trackStart) 1 else 0)
    putMetric(GASchema.GACustomMetricIds.VIDEO_PLAYTIME,
        if (action.trackSecondsWatched) session.secondsWatched else 0)

    // Completion, bucket, seek and skip metrics are added only for non-live video, so live events
    // never carry them.
    if (!isLive) {
        putMetric(GASchema.GACustomMetricIds.VIDEO_COMPLETE, if (action.trackComplete) 1 else 0)
        // Calls session.getBucket once for each threshold 10, 25, 50, 75, 90 and 100, and only
        // when the action asks for buckets.
        putMetric(GASchema.GACustomMetricIds.VIDEO_BUCKET10,
            if (action.calculateBucket) session.getBucket(10) else 0)
        putMetric(GASchema.GACustomMetricIds.VIDEO_BUCKET25,
            if (action.calculateBucket) session.getBucket(25) else 0)
        putMetric(GASchema.GACustomMetricIds.VIDEO_BUCKET50,
            if (action.calculateBucket) session.getBucket(50) else 0)
        putMetric(GASchema.GACustomMetricIds.VIDEO_BUCKET75,
            if (action.calculateBucket) session.getBucket(75) else 0)
        putMetric(GASchema.GACustomMetricIds.VIDEO_BUCKET90,
            if (action.calculateBucket) session.getBucket(90) else 0)
        putMetric(GASchema.GACustomMetricIds.VIDEO_BUCKET100,
            if (action.calculateBucket) session.getBucket(100) else 0)
        // A seek is counted only if the action tracks seeks and the session has actually seeked.
        putMetric(GASchema.GACustomMetricIds.VIDEO_SEEK,
            if (action.trackSeek && session.isSeeked) 1 else 0)
        putMetric(GASchema.GACustomMetricIds.VIDEO_SKIP_RECAP_DISPLAYED,
            if (action.trackSkipActions) session.recapDisplayedCount else 0)
        putMetric(GASchema.GACustomMetricIds.VIDEO_SKIP_RECAP_CLICKED,
            if (action.trackSkipActions) session.recapClickedCount else 0)
        putMetric(GASchema.GACustomMetricIds.VIDEO_SKIP_INTRO_DISPLAYED,
            if (action.trackSkipActions) session.introDisplayedCount else 0)
        putMetric(GASchema.GACustomMetricIds.VIDEO_SKIP_INTRO_CLICKED,
            if (action.trackSkipActions) session.introClickedCount else 0)
    }
    // The load metric is 1 only when loading is tracked and a positive load time was recorded. The
    // load time itself is sent whenever loading is tracked, but it is still dropped when it is
    // zero.
    putMetric(GASchema.GACustomMetricIds.VIDEO_LOAD,
        if (action.trackLoading && session.loadTime > 0) 1 else 0)
    putMetric(GASchema.GACustomMetricIds.VIDEO_LOADTIME,
        if (action.trackLoading) session.loadTime else 0)
    // These three counters do not depend on the action; they are left out only when zero.
    putMetric(GASchema.GACustomMetricIds.START_OVER_CLICKED, session.startOverClickedCount)
    putMetric(GASchema.GACustomMetricIds.QUICK_SEEK_TAPPED, session.quickSeekTappedCount)
    putMetric(GASchema.GACustomMetricIds.RECAP_AUTO_SKIP, session.recapAutoSkipCount)

    return this
}

/**
 * Copies each entry as a string keyed with a "&" prefix, so entry "k" to "v" is stored under "&k".
 * A null map adds nothing, and unlike putParam, blank values are not filtered.
 */
internal fun EventParamsBuilder.addExtraParams(toAdd: Map<String, String>?): EventParamsBuilder {
    toAdd?.run {
        forEach {
            putString("&${it.key}", it.value)
        }
    }
    return this
}

/**
 * Skips blank values, which keeps the empty fallbacks above out of the builder. Otherwise it
 * stores the value under the dimension's id via putIndexedString.
 */
private fun EventParamsBuilder.putDimension(key: GASchema.GACustomDimensionIds, value: String) {
    if (value.isNotBlank())
        putIndexedString(key.id, value)
}

/**
 * Only positive values are stored; zero or negative metrics are omitted entirely.
 */
private fun EventParamsBuilder.putMetric(key: GASchema.GACustomMetricIds, value: Int) {
    if (value > 0)
        putNumber(key.id, value)
}

/**
 * Prefixes the parameter id with "&" and skips blank values.
 */
private fun EventParamsBuilder.putParam(key: GASchema.GACustomParamIds, value: String) {
    if (value.isNotBlank())
        putString("&${key.id}", value)
}
