/*
 * Builds the JSON body for one GA4 event from a player action, its session state, optional
 * live-program data and player options. toPayload is the entry point. It requires a non-empty app
 * instance id from the endpoint-keys option, then combines the top-level ids and a timestamp with
 * the output of buildUserProperties and buildEvents. buildEvents wraps a single event whose params
 * come from buildEventParams, which reads the session's video info, playback tracks and counters,
 * and the action's tracking flags. The maps read from options are lazy, so each instance keeps the
 * values it first read.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.os.Build
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.plugin.container.ga.GA4Schema
import com.selvoro.video.player.plugin.container.ga.GAAction
import io.meltaria.player.base.Options
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

/**
 * timeProvider defaults to the TimeBounds factory registered in the dependency graph, and the
 * result is cast to TimeBounds.
 */
internal class PlayerAnalyticsPayload(
    private val context: Context?,
    private val action: GAAction,
    private val options: Options,
    private val session: GASession,
    private val liveProgram: LiveProgram?,
    private val platformInfo: PlayerInfoProvider,
    private val timeProvider: TimeBounds = DependencyGraphHolder.instance.dependencies.getValue(TimeBounds::class).invoke() as TimeBounds
) {

    /**
     * Null when the endpoint-keys option is absent or is not a Map, or when its app_instance_id
     * entry is not a String; toPayload rejects that case.
     */
    private val appInstanceId by lazy {
        val endpointKeys = options[PlayerOption.GA4_ENDPOINT_KEYS.value] as? Map<*, *>
        endpointKeys?.get("app_instance_id") as? String
    }

    /**
     * Same lookup as appInstanceId. A missing or non-String user_id only means USER_ID is left
     * out, because the empty fallback is dropped by putNonBlank.
     */
    private val userId by lazy {
        val endpointKeys = options[PlayerOption.GA4_ENDPOINT_KEYS.value] as? Map<*, *>
        endpointKeys?.get("user_id") as? String
    }

    /**
     * Arbitrary extra event parameters. Every entry is converted to text and written by
     * putCustomParams.
     */
    private val eventParams by lazy {
        options[PlayerOption.GA4_EVENT_PARAMS.value] as? Map<*, *>
    }

    /**
     * Each entry is expected to be a map holding a "value" key; see putUserPropertyEntries.
     */
    private val userProperties by lazy {
        options[PlayerOption.GA4_USER_PROPERTIES.value] as? Map<*, *>
    }

    fun toPayload(): JSONObject {
        // Throws IllegalArgumentException before any JSON is built when no usable app instance id
        // was configured.
        require(!appInstanceId.isNullOrEmpty()) { "app_instance_id is null or empty" }

        // The elvis fallbacks only satisfy nullability, since appInstanceId is already known to be
        // non-empty here.
        val appInstanceId = appInstanceId ?: ""
        val userId = userId ?: ""

        // Scaled by 1000 for the TIMESTAMP_MICROS field, so an endOffset of 1700 becomes 1700000,
        // sent as a string.
        val timestampMicros = (timeProvider.endOffset * 1000)

        return JSONObject().apply {
            put(GA4Schema.GA4.APP_INSTANCE_ID.value, appInstanceId)
            putNonBlank(GA4Schema.GA4.USER_ID.value, userId)
            put(GA4Schema.GA4.TIMESTAMP_MICROS.value, timestampMicros.toString())
            put(GA4Schema.GA4.USER_PROPERTIES.value, buildUserProperties())
            put(GA4Schema.GA4.EVENTS.value, buildEvents())
        }
    }

    /**
     * Lower-cases the kind with the default locale and maps it through kindAliases. For example,
     * "Episode" gives "full", while an unlisted kind such as "Trailer" is passed on as "trailer".
     */
    private fun formatVideoKind(videoInfo: VideoInfo2): String {
        val kind = videoInfo.kind
        return kindAliases[kind.lowercase(Locale.getDefault())]
            ?: kind.lowercase(Locale.getDefault())
    }

    /**
     * Keys and values go through string templates, so a null value is written as the text null
     * rather than skipped.
     */
    private fun JSONObject.putCustomParams() {
        eventParams?.forEach { entry ->
            val key = entry.key
            val value = entry.value
            put("$key", "$value")
        }
    }

    /**
     * Only entries whose value is a map with a non-null "value" key are written, each wrapped as
     * an object. Other entries are ignored. Because this runs last, it replaces built-in
     * properties that use the same key.
     */
    private fun JSONObject.putUserPropertyEntries() {
        userProperties?.forEach { entry ->
            val key = entry.key
            val value = entry.value
            if (value is Map<*, *>) {
                value["value"]?.let {
                    putWrappedValue("$key", it.toString())
                }
            }
        }
    }

    /**
     * Skips null, empty and whitespace-only values, so absent fields are omitted rather than sent
     * empty.
     */
    private fun JSONObject.putNonBlank(key: String, value: String?) {
        value?.takeIf { it.isNotBlank() }?.let { put(key, it) }
    }

    /**
     * Zero and negative values are dropped and positive ones are sent as strings, so the 0/1 flags
     * below appear only when set.
     */
    private fun JSONObject.putPositiveInt(key: String, value: Int?) {
        value?.takeIf { it > 0 }?.let { put(key, it.toString()) }
    }

    /**
     * User properties use the {"value": x} object shape, both built-in and configured ones.
     */
    private fun JSONObject.putWrappedValue(key: String, value: Any) {
        put(key, JSONObject().apply { put("value", value) })
    }

    /**
     * The events array always holds exactly one event, named by the action's GA4 name.
     */
    private fun buildEvents(): JSONArray {
        return JSONArray().apply {
            put(JSONObject().apply {
                put(GA4Schema.GA4.EVENT_NAME.value, action.formattedNameGA4)
                put(GA4Schema.GA4.EVENT_PARAMS.value, buildEventParams())
            })
        }
    }

    private fun buildEventParams(): JSONObject {
        return JSONObject().apply {
            val videoInfo = session.videoInfo

            // Without video info, no params are written at all, not even custom ones, and the
            // event carries an empty params object.
            if (videoInfo == null) {
                return this
            }

            // isLive chooses between the EPG fields and the on-demand progress fields further
            // down.
            val isLive = session.videoInfo?.isLive ?: false

            // Boolean video flags are sent as fixed text labels, not as true/false.
            put(
                GA4Schema.GA4Params.ARCHIVED.value,
                if (videoInfo.isArchived) "acervo" else "grade"
            )
            put(
                GA4Schema.GA4Params.SUBSCRIBER_ONLY.value,
                if (videoInfo.isSubscriberOnly) "fechado" else "aberto"
            )

            putNonBlank(
                GA4Schema.GA4Params.VIDEO_ID.value,
                videoInfo.videoId.toString()
            )
            putNonBlank(GA4Schema.GA4Params.CHANNEL.value, videoInfo.channel)
            putNonBlank(GA4Schema.GA4Params.PROGRAM.value, videoInfo.program)
            putNonBlank(GA4Schema.GA4Params.EPISODE_NAME.value, videoInfo.episodeName)
            // Without a context the domain is the literal "undefined". Otherwise it is the package
            // name and the brand joined by an underscore, such as "pkg_brand".
            putNonBlank(
                GA4Schema.GA4Params.DOMAIN.value,
                context?.packageName?.let { "${it}_${platformInfo.brand}" } ?: "undefined"
            )
            putNonBlank(GA4Schema.GA4Params.KIND.value, formatVideoKind(videoInfo))
            putNonBlank(
                GA4Schema.GA4Params.CATEGORY.value,
                videoInfo.category.lowercase(Locale.getDefault())
            )

            // Any option value is accepted and turned into lower-case text; a missing option
            // leaves GSAT_OP out.
            val gsatOp =
                options[PlayerOption.PAY_TV_SERVICE_PROVIDER.value]
                    ?.toString()
                    ?.lowercase(Locale.getDefault())

            putNonBlank(GA4Schema.GA4Params.GSAT_OP.value, gsatOp)
            putNonBlank(GA4Schema.GA4Params.CHANNEL_ID.value, videoInfo.channelId.toString())
            putNonBlank(GA4Schema.GA4Params.PROGRAM_ID.value, videoInfo.programId.toString())
            put(
                GA4Schema.GA4Params.KEEP_WATCHING.value,
                session.keepWatching.toString()
            )
            // AD_LOAD_ERROR and AUTO_PLAY are constant values and are not read from session state.
            put(GA4Schema.GA4Params.AD_LOAD_ERROR.value, "false")
            putNonBlank(GA4Schema.GA4Params.EXHIBITED_AT.value, videoInfo.exhibitedAt)
            putNonBlank(GA4Schema.GA4Params.CREATED_AT.value, videoInfo.createdAt)
            // The result is always a non-blank string, so LENGTH is sent even for a zero duration.
            putNonBlank(
                GA4Schema.GA4Params.LENGTH.value,
                (videoInfo.duration / 1000).toString()
            )
            put(GA4Schema.GA4Params.AUTO_PLAY.value, "true")

            val videoQuality = options[PlayerOption.VIDEO_QUALITY.value]
                ?.toString()
                ?.lowercase(Locale.getDefault())
            putNonBlank(GA4Schema.GA4Params.QUALITY.value, videoQuality)

            put(GA4Schema.GA4Params.PLAYER_VERSION.value, "42.5.0")
            put(GA4Schema.GA4Params.SCHEMA_VERSION.value, "14.0")
            // A missing affiliate code is reported as the literal "undefined" rather than left
            // out.
            putNonBlank(
                GA4Schema.GA4Params.AFFILIATE_CODE.value,
                videoInfo.affiliateCode ?: "undefined"
            )
            putNonBlank(
                GA4Schema.GA4Params.SERVICE_ID.value,
                videoInfo.serviceId?.toString()
            )
            put(
                GA4Schema.GA4Params.CONNECTIVITY.value,
                if (session.isOffline) "offline" else "online"
            )

            val player = session.player
            val playback = player.playback

            // Audio and subtitle fields are left out when there is no playback or no selected
            // track.
            putNonBlank(
                GA4Schema.GA4Params.AUDIO.value,
                playback?.selectedAudio?.language
            )
            putNonBlank(
                GA4Schema.GA4Params.AUDIO_ROLE.value,
                playback?.selectedAudio?.role
            )
            putNonBlank(
                GA4Schema.GA4Params.SUBTITLE.value,
                playback?.selectedSubtitle?.language
            )
            putNonBlank(
                GA4Schema.GA4Params.SUBTITLE_ROLE.value,
                playback?.selectedSubtitle?.role
            )

            // When the shared metrics session has no id, a fresh random UUID is used, so such
            // events never share a session id with each other.
            val videoSessionId =
                player.sharedData.getMetricsSession()?.videoSessionId
                    ?: UUID.randomUUID().toString()

            putNonBlank(GA4Schema.GA4Params.VIDEO_SESSION_ID.value, videoSessionId)
            // Flags passed through putPositiveInt appear only when the action tracks them and the
            // value is positive. For example, VIDEO_START is either "1" or absent.
            putPositiveInt(
                GA4Schema.GA4Params.VIDEO_START.value,
                if (action.trackStart) 1 else 0
            )
            putPositiveInt(
                GA4Schema.GA4Params.VIDEO_PLAYTIME.value,
                if (action.trackSecondsWatched) session.secondsWatched else 0
            )

            // Live events carry DVR status and EPG data; each EPG field is left out when
            // liveProgram is null.
            if (isLive) {
                putNonBlank(GA4Schema.GA4Params.DVR.value, session.dvrStatus)
                putNonBlank(
                    GA4Schema.GA4Params.EPG_CHANNEL_ID.value,
                    liveProgram?.channelId?.toString()
                )
                putNonBlank(GA4Schema.GA4Params.EPG_PROGRAM.value, liveProgram?.programName)
                putNonBlank(GA4Schema.GA4Params.EPG_CHANNEL.value, liveProgram?.channelName)
                putNonBlank(
                    GA4Schema.GA4Params.EPG_PROGRAM_ID.value,
                    liveProgram?.programId?.toString()
                )
            } else {
                putNonBlank(
                    GA4Schema.GA4Params.LENGTH_RANGE.value,
                    formatDurationRange(videoInfo.duration)
                )
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_COMPLETE.value,
                    if (action.trackComplete) 1 else 0
                )
                // Each bucket is the value session.getBucket returns for that percentage, and it
                // is sent only when positive.
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_BUCKET10.value,
                    if (action.calculateBucket) session.getBucket(10) else 0
                )
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_BUCKET25.value,
                    if (action.calculateBucket) session.getBucket(25) else 0
                )
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_BUCKET50.value,
                    if (action.calculateBucket) session.getBucket(50) else 0
                )
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_BUCKET75.value,
                    if (action.calculateBucket) session.getBucket(75) else 0
                )
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_BUCKET90.value,
                    if (action.calculateBucket) session.getBucket(90) else 0
                )
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_BUCKET100.value,
                    if (action.calculateBucket) session.getBucket(100) else 0
                )
                // A seek is reported only when the action tracks seeks and the session is
                // currently seeking.
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_SEEK.value,
                    if (action.trackSeek && session.isSeeking) 1 else 0
                )
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_SKIP_RECAP_DISPLAYED.value,
                    if (action.trackSkipActions) session.recapDisplayedCount else 0
                )
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_SKIP_RECAP_CLICKED.value,
                    if (action.trackSkipActions) session.recapClickedCount else 0
                )
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_SKIP_INTRO_DISPLAYED.value,
                    if (action.trackSkipActions) session.introDisplayedCount else 0
                )
                putPositiveInt(
                    GA4Schema.GA4Params.VIDEO_SKIP_INTRO_CLICKED.value,
                    if (action.trackSkipActions) session.introClickedCount else 0
                )
            }

            // VIDEO_LOAD is 1 only when loading is tracked and a positive load time was recorded,
            // which matches when VIDEO_LOADTIME is sent.
            putPositiveInt(
                GA4Schema.GA4Params.VIDEO_LOAD.value,
                if (action.trackLoading) {
                    if (session.loadTime > 0) 1 else 0
                } else {
                    0
                })
            putPositiveInt(
                GA4Schema.GA4Params.VIDEO_LOADTIME.value,
                if (action.trackLoading) session.loadTime else 0
            )
            // These three counters are sent for every action, live or on-demand, whenever they are
            // positive.
            putPositiveInt(
                GA4Schema.GA4Params.START_OVER_CLICKED.value,
                session.startOverClickedCount
            )
            putPositiveInt(
                GA4Schema.GA4Params.QUICK_SEEK_TAPPED.value,
                session.quickSeekTappedCount
            )
            putPositiveInt(
                GA4Schema.GA4Params.RECAP_AUTO_SKIP.value,
                session.recapAutoSkipCount
            )
            put(GA4Schema.GA4Params.EVENT_CATEGORY.value, "video")
            putNonBlank(GA4Schema.GA4Params.EVENT_ACTION.value, action.formattedName)
            putNonBlank(GA4Schema.GA4Params.EVENT_LABEL.value, session.getEventLabel(action))

            // Runs last, so configured custom params replace any built-in param with the same key.
            putCustomParams()
        }
    }

    private fun buildUserProperties(): JSONObject {
        return JSONObject().apply {

            putWrappedValue(GA4Schema.GA4UserProperties.AMBIENT.value, "app")
            putWrappedValue(GA4Schema.GA4UserProperties.PLATFORM.value, platformInfo.playerVersion)

            // Device manufacturer and model are added only when AccessibilityUtils reports
            // accessibility as enabled.
            if (AccessibilityUtils.isAccessibilityEnabled()) {
                putWrappedValue(
                    GA4Schema.GA4UserProperties.PLATFORM_MANUFACTURER.value,
                    Build.MANUFACTURER
                )
                putWrappedValue(GA4Schema.GA4UserProperties.PLATFORM_MODEL.value, Build.MODEL)
            }

            putUserPropertyEntries()
        }
    }

    companion object {

        // Maps video kinds to the GA4 kind names
        private val kindAliases = hashMapOf(
            "excerpt" to "short",
            "segment" to "short",
            "episode" to "full"
        )
    }
}
