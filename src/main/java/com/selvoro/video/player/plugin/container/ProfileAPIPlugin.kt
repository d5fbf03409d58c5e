/*
 * Reports how far the user has watched an on-demand video by POSTing JSON with the resource id,
 * the position in milliseconds and a fully-watched flag to a watch-history endpoint. Each source
 * load resets the state, drops every listener and binds the new playback's events again. The
 * loaded-resource event supplies the VideoInfo, and it must arrive before play starts, or no timer
 * begins. While playing, a periodic timer sends a report. Pause, stop and complete cancel that
 * timer, and completion also sends one last report with the flag set. Live media is never
 * reported.
 */
package com.selvoro.video.player.plugin.container

import android.os.Bundle
import android.os.SystemClock
import com.selvoro.video.player.internal.HttpRequester
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.util.ServiceIdProvider
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.periodicTimer.PeriodicTimeElapsedHandler
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent

class ProfileAPIPlugin(
    container: Container
) : ContainerPlugin(
    container, name = ProfileAPIPlugin.name
) {

    companion object {
        const val name = "profileAPIPlugin"
        val entry = PluginEntry.Container(name, { container -> ProfileAPIPlugin(container) })
    }

    /**
     * Milliseconds; this is the timer period and also the gap since the last pause that triggers
     * an immediate report on resume.
     */
    private val notifyInterval: Long = 10000
    private val baseUrl: String = "https://api.user.video.example/watch_history"

    var videoInfo: VideoInfo? = null
    var fullyWatched = false
        private set

    /**
     * Long.MIN_VALUE means no pause is recorded.
     */
    private var lastPause: Long = Long.MIN_VALUE

    private var notifyTimer: PeriodicTimeElapsedHandler? = null

    init  {
        listenTo(this.container, InternalEvent.DID_LOAD_SOURCE.value) { this.handleSourceChange() }
    }

    private fun bindEvents() {
        container.playback?.let {
            listenTo(it, PlayerInternalEvent.DID_LOAD_RESOURCE.value, ::onVideoLoaded)
            listenTo(it, Event.PLAYING.value) { onPlay() }
            listenTo(it, Event.DID_PAUSE.value) { onPause() }
            listenTo(it, Event.DID_COMPLETE.value) { onComplete() }
            listenTo(it, Event.DID_STOP.value) { onStop() }
        }
        listenTo(this.container, InternalEvent.DID_LOAD_SOURCE.value) { this.handleSourceChange() }
    }

    private fun executeRequest() {
        // Without a loaded VideoInfo, no request is sent.
        var videoInfo: VideoInfo = this.videoInfo ?: return
        if (isLive()) return
        // The JSON is built by string interpolation, and resourceId() is inserted without quotes.
        val jsonBody = "{ \"resource_id\": ${videoInfo.resourceId()}, \"milliseconds_watched\": ${getPositionIntMilliseconds()}, \"fully_watched\": $fullyWatched}"
        val serviceId = ServiceIdProvider.getServiceId(container, videoInfo)
        HttpRequester.post(
            baseUrl,
            serviceId,
            ResponseCallback(),
            jsonBody,
            "application/json"
        )
    }

    inner class ResponseCallback : HttpRequester.Callback() {
        override fun onResponse(response: String) {
            PlayerLogger.debug(name, "Sent profile request: $response")
        }

        override fun onError(e: Exception) {
            PlayerLogger.debug(name, "Couldn't send profile request with error: ${e.message}")
        }
    }

    /**
     * elapsedRealtime is monotonic and keeps counting during deep sleep, so pause gaps are not
     * skewed by wall-clock changes.
     */
    private fun getCurrentLongTime(): Long = (SystemClock::elapsedRealtime)()

    private fun getPositionIntMilliseconds(): Int {
        // Truncates toward zero, so 12.3456 s becomes 12345; with no playback the position is 0.
        return (1000 * (container.playback?.position ?: 0.0)).toInt() // seconds multiplied by 1000
    }

    private fun handleSourceChange() {
        fullyWatched = false
        notifyTimer?.cancel()
        videoInfo = null
        // stopListening removes every subscription, including the container's source listener, so
        // bindEvents registers it again along with the new playback's events.
        stopListening()
        bindEvents()
    }

    private fun isLive(): Boolean {
        return container.playback?.mediaType == Playback.MediaType.LIVE
    }

    private fun onComplete() {
        // This is set before executeRequest so the final report carries true.
        fullyWatched = true
        notifyTimer?.cancel()
        executeRequest()
    }

    private fun onPause() {
        PlayerLogger.info(name, "onPause")
        lastPause = getCurrentLongTime()
        notifyTimer?.cancel()
    }

    private fun onPlay() {
        videoInfo ?: return
        if (isLive()) return
        PlayerLogger.debug(name, "onPlay")
        // Cancelling the old timer keeps repeated PLAYING events from stacking timers.
        notifyTimer?.cancel()
        notifyTimer = PeriodicTimeElapsedHandler(notifyInterval) {
            executeRequest()
        }.apply { start() }

        val now: Long = getCurrentLongTime()
        if (lastPause != Long.MIN_VALUE) {
            // resuming a paused video, we should trigger an update if the notifyInterval has expired since the pause
            if (now - lastPause > notifyInterval) {
                lastPause = Long.MIN_VALUE
                executeRequest()
            }
        }
    }

    private fun onStop() {
        PlayerLogger.info(name, "onStop")
        notifyTimer?.cancel()
    }

    override fun destroy() {
        // The timer is cancelled before the parent teardown so no report fires after destroy.
        notifyTimer?.cancel()
        super.destroy()
    }

    private fun onVideoLoaded(bundle: Bundle?) {
        PlayerLogger.debug(name, "onVideoLoaded")
        // If the bundle or the key is absent, the previous videoInfo is kept.
        bundle?.getParcelable<VideoInfo>("videoInfo")?.let {
            videoInfo = it
        }
    }
}
