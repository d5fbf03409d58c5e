/*
 * Reports viewing activity for the container's current video to the Horizon activity endpoint
 * through a NetworkRequester. Container source events reset state and re-register playback
 * listeners. Those playback events then drive play, pause, seek, stop, ad and error handling,
 * which build parameter maps and pass them to executeRequest. Two repeating timers add VOD
 * progress points and live pings. All handlers share videoInfo, selectedResource, pingCount,
 * lastNotifiedPoint and the HorizonSession flags, and every request is launched on
 * SingleThreadScope with values captured at call time.
 */
package com.selvoro.video.player.plugin.container.horizon

import android.os.Bundle
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.DispatcherProvider
import com.selvoro.video.player.internal.AndroidClock
import com.selvoro.video.player.internal.EnvironmentConfig
import com.selvoro.video.player.internal.HorizonRequest
import com.selvoro.video.player.internal.HttpClient2
import com.selvoro.video.player.internal.NetworkRequester
import com.selvoro.video.player.internal.PeriodicTimer
import com.selvoro.video.player.internal.PlaybackMetrics
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.RepeatingTimer
import com.selvoro.video.player.internal.Resource2
import com.selvoro.video.player.internal.SingleThreadScope
import com.selvoro.video.player.internal.TimeBounds
import com.selvoro.video.player.internal.VideoInfo2
import com.selvoro.video.player.internal.getGlbId
import com.selvoro.video.player.internal.getSessionStats
import com.selvoro.video.player.internal.isDisableAds
import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import java.util.UUID
import kotlin.math.floor
import kotlinx.coroutines.launch

/**
 * Each constructor dependency can be replaced; the defaults take HttpClient2 and
 * DispatcherProvider from DependencyGraphHolder and build the base URL from the environment's
 * horizon address plus a fixed activity path.
 */
@Suppress("TooManyFunctions", "LongParameterList")
internal class HorizonPlugin(
    container: Container,
    private val api: NetworkRequester = HorizonRequest(
        httpClient = DependencyGraphHolder.instance.dependencies.getValue(HttpClient2::class)() as HttpClient2,
        baseUrl = EnvironmentConfig.fromOptions(container.options).horizon + "/auth-session/activity/webmedia/"
    ),
    private val defaultPingScheduler: RepeatingTimer = PeriodicTimer(),
    private val livePingScheduler: RepeatingTimer = PeriodicTimer(),
    private val dispatcherProvider: DispatcherProvider = DependencyGraphHolder.instance.dependencies.getValue(DispatcherProvider::class)() as DispatcherProvider,
    private val timeProvider: TimeBounds = AndroidClock()
) : ContainerPlugin(container, name = name) {

    companion object {
        private const val unknown = "unknown"
        private const val NOTIFY_INTERVAL = 5000L
        /**
         * 1 * 60 * 1000 = 60,000, one minute when read as milliseconds.
         */
        private const val LIVE_PING_INTERVAL = 1 * 60L * 1000L
        const val name = "horizonPlugin"
        /**
         * Factory that lets the player create one plugin instance per container.
         */
        val entry = PluginEntry.Container(name) { container ->
            HorizonPlugin(container)
        }
    }

    private var videoInfo: VideoInfo2? = null
    private var selectedResource: Resource2? = null
    private val globoMimetype = PlayerMimeType.VIDEO_ID.value
    /**
     * Counts progress notifications and live pings since the last resetMetrics; it is added into
     * the time_ key index and the live "n" value.
     */
    private var pingCount = 0
    /**
     * Starts below zero so the first progress check sends the 0% point: floor(0 / 5) * 5 = 0 >
     * -1.0.
     */
    private var lastNotifiedPoint = -1.0
    private var horizonSession = HorizonSession()

    /**
     * Timers are only scheduled here; onPlay and livePing start them, and resetMetrics and destroy
     * stop them.
     */
    init {
        bindContainerEvents(container)
        defaultPingScheduler.schedule(NOTIFY_INTERVAL) { notifyRelevantPoint() }
        livePingScheduler.schedule(LIVE_PING_INTERVAL) { notifyLivePing() }
    }

    /**
     * Example: with playedPercentage 37.4, floor(7.48) * 5 = 35; if lastNotifiedPoint is 30,
     * pingCount rises and a request with only the notifyParams values is sent before
     * lastNotifiedPoint becomes 35.
     */
    internal fun notifyRelevantPoint() {
        getSession()?.run {
            // Progress points are sent only for known VOD; with no videoInfo, isLive gives null
            // and nothing is sent.
            if(videoInfo?.isLive == false){
                // Rounded down to a multiple of 5 so each step is notified only once
                val percentage = floor(this.playedPercentage / 5) * 5
                if(percentage > lastNotifiedPoint) {
                    pingCount++
                    notify(null)
                    lastNotifiedPoint = percentage
                }
            }
        }
    }


    /**
     * Both values must be Doubles; if either is missing or of another type, neither key is added.
     */
    private fun addingLatLongParams(params: MutableMap<String, String>){
        val lat = container.options[PlayerOption.LATITUDE.value]
        val long = container.options[PlayerOption.LONGITUDE.value]
        if(lat is Double && long is Double) {
            params["lat"] = lat.toString()
            params["long"] = long.toString()
        }
    }

    /**
     * Runs on each play of a live video. It starts the one-minute timer and sends one ping at
     * once, so each resume sends an extra ping.
     */
    private fun livePing() {
        val info = videoInfo ?: return

        if (info.isLive) {
            livePingScheduler.start()
            notifyLivePing()
        }
    }

    /**
     * "n" is this ping's count plus the session's event count, or the ping count alone when no
     * session stats exist. Example: pingCount 2 becomes 3, totalEventCount 4, n = "7".
     */
    internal fun notifyLivePing() {
        pingCount++
        val totalCount = pingCount + (getSession()?.totalEventCount ?: 0)
        val params = mutableMapOf(
            "domain" to appId,
            "n" to totalCount.toString(),
            "dvr" to if (isDvrInUse()) "1" else "0"
        )

        videoInfo?.run {
            signal?.let { params["signal"] = it }
        }
        addingLatLongParams(params)
        executeRequest(params)
    }

    private fun isDvrInUse() = container.playback?.isDvrInUse == true

    /**
     * The time key index is totalEventCount + pingCount, e.g. 2 events and 3 pings give "time_5".
     * A null videoInfo turns duration into the text "null".
     */
    private fun notifyParams(session: PlaybackMetrics): MutableMap<String, String> {
        val videoInfo = videoInfo
        val params = mutableMapOf(
            "time_${session.totalEventCount + pingCount}" to session.playheadMillis.toString(),
            "last_at" to timeProvider.endOffset.toString(),
            "duration" to videoInfo?.duration.toString(),
            "started_at" to session.startedAt.toString(),
            "btime" to session.stallingTimeCounter.getElapsedTime().toString(),
            "domain" to appId,
            "subscriber_only" to (videoInfo?.isSubscriberOnly == true).toString(),
            "watch_time" to session.watchTimeCounter.getElapsedTime().toString()
        )
        addingLatLongParams(params)

        return params
    }

    /**
     * Errors bypass notify and are sent even without session stats. With no bundle, no ErrorInfo
     * or no unifiedCode, the code is "unknown". The url parameter carries the package name.
     */
    private fun onError(error: Bundle?) {
        val errorInformation = error?.getParcelable<ErrorInfo>(Event.ERROR.value)
        val errorCode = errorInformation?.unifiedCode?.let { getErrorDescription(it) } ?: unknown
        executeRequest(
            mapOf(
                "started_at" to timeProvider.endOffset.toString(),
                "error" to errorCode,
                "url" to appId
            )
        )
    }

    /**
     * For live videos notifyAction returns early, so only the live ping is sent. Setting started
     * afterwards is what later allows pause and seek to be reported.
     */
    private fun onPlay() {
        if (horizonSession.isPlayingAd()) return

        defaultPingScheduler.start()
        notifyAction("play")
        livePing()
        horizonSession.setStarted(true)

    }

    /**
     * Pauses before the first reported play, or during an ad, are not sent.
     */
    private fun onPause() {
        if (horizonSession.isPlayingAd()) return
        if (!horizonSession.isStarted())
            return
        notifyAction("pause")
    }

    private fun onSeek() {
        if (horizonSession.isPlayingAd()) return
        if (!horizonSession.isStarted()) return
        notifyAction("seek")
    }

    /**
     * The ended flag makes stop report once even when DID_COMPLETE is followed by WILL_STOP;
     * resetMetrics also stops both timers.
     */
    private fun onStop() {
        if (horizonSession.isEnded()) return

        notifyAction("stop")
        resetMetrics()
        horizonSession.setEnded(true)
    }

    /**
     * Order matters: a play is reported first if none was, then the pause goes out while playingAd
     * is still false, and only then does the flag suppress play, pause and seek until the ad ends.
     */
    private fun onPlayAd() {
        if (horizonSession.isEnded()) return
        if (!horizonSession.isStarted()) onPlay()
        onPause()
        horizonSession.setPlayingAd(true)
    }

    /**
     * Codes not listed, including new ones, fall back to "load-error".
     */
    private fun getErrorDescription(errorCode: String): String {
        return when (errorCode) {
            "timestamp-error" -> "TER"
            "device-not-registered" -> "DEV"
            "video-not-found" -> "NF"
            "user-not-authorized", "login-required" -> "AUT"
            "geo-fencing" -> "geofencing"
            "geo-block" -> "GB"
            "simultaneous-access-exceeded" -> "simultaneous-access"
            "connection-error", "playback-connection-error" -> "network-error"
            "bad-request" -> "bad-request"
            "restricted-content" -> "restricted-content-error"
            "player-type-not-supported" -> "player-type-not-supported-error"
            "location-unavailable" -> "location-unavailable"
            "dai-error" -> "dai-error"
            else -> "load-error"
        }
    }

    /**
     * Read on every call. It yields "unknown" when the context has no application info.
     */
    private val appId: String
        get() {
            val applicationInfo = applicationContext.applicationInfo
            return applicationInfo?.packageName ?: "unknown"
        }


    /**
     * Only a known non-live video uses "watch"; a missing videoInfo selects "watchLive".
     */
    private fun requestType() = if (videoInfo?.isLive == false) "watch" else "watchLive"


    private fun bindContainerEvents(container: Container) {
        listenTo(container, InternalEvent.WILL_LOAD_SOURCE.value) {
            resetExternalVideoInformation()
        }

        listenTo(container, InternalEvent.DID_LOAD_SOURCE.value) {
            handleSourceChange()
        }
    }

    /**
     * Metrics and timers are reset before listeners are dropped. bindEvents then adds them back,
     * including the two container listeners.
     */
    private fun handleSourceChange() {
        resetMetrics()
        stopListening()
        bindEvents()
    }

    /**
     * Without a playback, only the container listeners are bound again.
     */
    private fun bindEvents() {
        container.playback?.let { playback ->
            listenTo(playback, com.selvoro.video.player.base.InternalEvent.WILL_LOAD_MEDIA_METADATA.value) { resetVideoInformation() }
            listenTo(playback, com.selvoro.video.player.base.InternalEvent.DID_LOAD_RESOURCE.value) { onVideoLoaded(it) }
            // Player setup clears started, ended and playingAd, so a new video can report play and
            // stop again.
            listenTo(playback, com.selvoro.video.player.base.InternalEvent.DID_SETUP_PLAYER.value) { horizonSession.reset() }
            listenTo(playback, Event.PLAYING.value) { onPlay() }
            listenTo(playback, Event.DID_PAUSE.value) { onPause() }
            listenTo(playback, Event.DID_SEEK.value) { onSeek() }
            listenTo(playback, Event.DID_COMPLETE.value) { onStop() }
            listenTo(playback, Event.WILL_STOP.value) { onStop() }

            listenTo(playback, Event.ERROR.value) { bundle -> onError(bundle) }
            listenTo(playback, PlayerEvent.DFP_DID_PAUSE_CONTENT.value) { onPlayAd() }
            listenTo(playback, PlayerEvent.DFP_DID_RESUME_CONTENT.value) { onAdComplete() }
            // Any media type change away from AD also ends the ad state, in case the resume event
            // never arrives.
            listenTo(playback, Event.DID_CHANGE_MEDIA_TYPE.value) { checkIfAdIsCompleted() }
            listenTo(playback, InternalEvent.WILL_CHANGE_SOURCE.value) { bundle -> updateSource(bundle) }
        }
        bindContainerEvents(container)
    }

    private fun onAdComplete() {
        horizonSession.setPlayingAd(false)
    }

    private fun checkIfAdIsCompleted() {
        if (container.playback?.mediaType != Playback.MediaType.AD) {
            onAdComplete()
        }
    }

    /**
     * Prefers the loaded videoId. Otherwise it uses the raw source when the mime type starts with
     * the video-id type, and "unknown" in any other case.
     */
    private fun getMediaId(): String {
        videoInfo?.run {
            return videoId.toString()
        }

        return container.options.mimeType?.let {
            if (it.startsWith(globoMimetype)) container.options.source
            else null
        } ?: unknown
    }

    /**
     * A bundle without a "videoInfo" parcel leaves the previous videoInfo and resource untouched.
     */
    internal fun onVideoLoaded(videoInfo: Bundle?) {
        PlayerLogger.instance.logDebug(name, "onVideoLoaded")
        videoInfo?.getParcelable<VideoInfo2>("videoInfo")?.let { videoInfoParcel ->
            this.videoInfo = videoInfoParcel
            selectedResource = videoInfoParcel.resource
        }
    }

    private fun getSession(): PlaybackMetrics? = container.sharedData.getSessionStats()

    /**
     * Later puts overwrite earlier keys: defaults first, then the HORIZON_EXTRAS tags, then the
     * caller's parameters.
     */
    private fun executeRequest(extraParams: Map<String, String>) {
        val glbId = getGlbId(container)
        val params = defaultParams()
        getHorizonTags()?.let { params.putAll(it) }
        params.putAll(extraParams)
        PlayerLogger.instance.logDebug("${name}-Params", params.toString())

        // glbId, params and the request type are captured now, before the coroutine runs.
        // Failures are only logged.
        val type = requestType()
        SingleThreadScope.instance.launch(dispatcherProvider.defaultDispatcher) {
            runCatching { api.sendRequest(glbId, params, type) }
                .onSuccess {
                    PlayerLogger.instance.logDebug(name, "sent horizon request")
                }
                .onFailure {
                    PlayerLogger.instance.logDebug(name, "couldn't send horizon request with error: ${it.message}")
                }
        }
    }

    /**
     * Returns null when the option is absent or not a HashMap; the key and value types are not
     * checked by this cast.
     */
    private fun getHorizonTags(): HashMap<String, String>? {
        return container.options[PlayerOption.HORIZON_EXTRAS.value] as? HashMap<String, String>
    }

    /**
     * Without session stats, player_id is empty and each request gets a new random
     * video_session_id. The bitrate values may be null.
     */
    private fun defaultParams() = mutableMapOf<String, Any?>(
        "object" to "video:${getMediaId()}",
        "player_id" to getSession()?.playerSessionId.orEmpty(),
        "player_version" to "42.5.0",
        "video_session_id" to (getSession()?.videoSessionId ?: UUID.randomUUID().toString()),
        "playback" to "exoplayer",
        "player_type" to "android",
        "ads_disabled" to getDisableAds(),
        "encrypted" to getEncrypted(),
        "cdn" to getCdn(),
        "nominal_bitrate" to container.playback?.bitrate,
        "avg_bitrate" to container.playback?.avgBitrate
    )

    /**
     * Uses the resource from the last load or source change, or "none".
     */
    private fun getCdn() = selectedResource?.cdn ?: "none"

    private fun getDisableAds() = container.options.isDisableAds().toString()

    private fun getEncrypted() = (videoInfo?.encrypted ?: false).toString()

    /**
     * Leaves at once for live videos and when videoInfo is unknown. Example: a second pause sends
     * pause_total=2 and pause_id_2 with the playhead in milliseconds.
     */
    private fun notifyAction(action: String) {
        getSession()?.run {
            if (videoInfo?.isLive != false) return

            // This action is counted before it is reported: the first play goes out as play_total=1.
            incrementEventCount(action)
            val eventCount = getEventCount(action)
            val eventTotalAttr = "${action}_total"
            val eventIdAttr = "${action}_id_${eventCount}"
            notify(
                mapOf(
                    eventTotalAttr to eventCount.toString(),
                    eventIdAttr to playheadMillis.toString()
                )
            )
        }
    }

    /**
     * Nothing is sent without session stats. Extra parameters override the notifyParams values
     * with the same key.
     */
    private fun notify(extraParams: Map<String, String>?) {
        getSession()?.apply {
            val params = notifyParams(this)
            params.putAll(extraParams ?: emptyMap())
            executeRequest(params)
        }
    }


    /**
     * Counters go back to their starting values, so the next video's progress begins again at the
     * 0% point.
     */
    private fun resetMetrics() {
        pingCount = 0
        lastNotifiedPoint = -1.0
        defaultPingScheduler.stop()
        livePingScheduler.stop()
    }

    /**
     * Unlike resetExternalVideoInformation, this also clears the session flags.
     */
    private fun resetVideoInformation() {
        horizonSession.reset()
        videoInfo = null
        selectedResource = null
        PlayerLogger.instance.logInfo(name, "video information reset")
    }

    /**
     * Info is kept when the mime type equals the video-id type exactly, since those sources get
     * their videoInfo from DID_LOAD_RESOURCE.
     */
    private fun resetExternalVideoInformation() {
        if (container.options.mimeType != globoMimetype) {
            videoInfo = null
            selectedResource = null
            PlayerLogger.instance.logInfo(name, "external video information reset")
        }
    }

    /**
     * When the bundle has no "newSource" parcel, the return exits the method and the current
     * resource stays.
     */
    private fun updateSource(newResource: Bundle?) {
        newResource?.run {
            selectedResource = getParcelable<Resource2>("newSource") ?: return
        }
    }

    /**
     * Both timers are stopped before the base plugin is torn down, so no ping fires after destroy.
     */
    override fun destroy() {
        defaultPingScheduler.stop()
        livePingScheduler.stop()
        super.destroy()
    }

    /**
     * Holds the play-state flags that guard the event handlers. started is set by onPlay, ended by
     * onStop and playingAd by the ad handlers; reset clears all three.
     */
    inner class HorizonSession(
        private var started: Boolean = false,
        private var ended: Boolean = false,
        private var playingAd: Boolean = false
    ) {

        fun setEnded(value: Boolean) {
            ended = value
        }

        fun isEnded(): Boolean {
            return ended
        }

        fun setPlayingAd(value: Boolean){
            playingAd = value
        }

        fun isPlayingAd(): Boolean{
            return playingAd
        }

        fun reset() {
            started = false
            ended = false
            playingAd = false
        }

        fun isStarted(): Boolean{
            return started
        }

        fun setStarted(value: Boolean){
            started = value
        }

    }
}
