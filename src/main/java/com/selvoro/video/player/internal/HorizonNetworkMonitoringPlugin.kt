/*
 * Sends periodic network-monitoring records for the active playback through a
 * HorizonEventReporter. When a playback becomes active, a one-time PLAYING listener starts the
 * timer. Other listeners schedule heartbeats when a resource loads and stop the timer on error,
 * stop or completion. Each tick goes through runWithSessionId to send, which builds a
 * HorizonNetworkMonitoringSchema from session stats, playback counters and the time bounds. Each
 * record carries a sequence number that restarts at 1 for every new resource.
 */
package com.selvoro.video.player.internal

import android.os.Bundle
import com.selvoro.video.player.base.InternalEvent
import io.meltaria.player.base.Event
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import kotlin.math.max

internal class HorizonNetworkMonitoringPlugin(
    core: Core,
    private val heartbeat: RepeatingTimer,
    private val horizonClientWrapper: HorizonEventReporter,
    private val timeProvider: TimeBounds,
) : CorePluginBase(core, "horizonNetworkMonitoringPlugin") {
    companion object {
        /**
         * Heartbeat spacing in the same units that RepeatingTimer.schedule receives: a fixed value
         * for live content, and a floor for on-demand content.
         */
        private const val AUTOMATIC_HEARTBEAT_RATE_FOR_LIVES = 60000L
        private const val AUTOMATIC_HEARTBEAT_RATE_FOR_VODS = 15000L
        /**
         * Fraction of an on-demand video's duration used as its heartbeat spacing when that
         * exceeds the on-demand floor.
         */
        private const val HEARTBEAT_PERCENTAGE_BASIS = 0.05

        val entry = PluginEntry.Core("horizonNetworkMonitoringPlugin") { core ->
            HorizonNetworkMonitoringPlugin(
                core,
                PeriodicTimer(),
                HorizonEventReporter(CorePluginBase.horizonClient),
                AndroidClock(),
            )
        }
    }

    /**
     * Taken from the loaded resource and attached to every record until the next resource replaces
     * it, and may be null.
     */
    private var contentId: String? = null

    private val handlers = mapOf<String, (Bundle?) -> Unit>(
        InternalEvent.DID_LOAD_RESOURCE.value to ::handleMediaMetadata,
        Event.ERROR.value to { heartbeat.stop() },
        Event.DID_STOP.value to { heartbeat.stop() },
        Event.DID_COMPLETE.value to { heartbeat.stop() },
    )

    override fun onActivePlaybackChanged(playback: Playback) {
        // Ids of both the one-time PLAYING listener and the handler listeners are collected in
        // playbackListenerIds.
        playbackListenerIds.add(once(Event.PLAYING.value, {
            heartbeat.start()
        }, playback))

        playbackListenerIds += handlers.map { (eventName, handler) ->
            listenTo(playback, eventName, handler)
        }
    }

    private fun handleMediaMetadata(bundle: Bundle?) {
        bundle ?: return
        val videoInfo = bundle.getParcelable<VideoInfo>("videoInfo") ?: return
        // The sequence is reset before scheduling, so the first record for this resource carries
        // 1.
        contentId = videoInfo.resource?.pop
        resetSequence()
        val initialHeartbeatDelay = computeHeartbeatInterval(videoInfo)
        heartbeat.schedule(initialHeartbeatDelay) {
            heartbeatTick()
        }
    }

    private fun heartbeatTick() {
        runWithSessionId { videoSessionId ->
            send(videoSessionId)
        }
    }

    private var sequence: Int = 1

    private fun incrementSequence() {
        sequence++
    }

    private fun resetSequence() {
        sequence = 1
    }

    private fun computeHeartbeatInterval(videoInfo: VideoInfo): Long {
        // Live content always gets 60000. For on-demand content, a duration of 600000 gives 600000
        // × 0.05 = 30000, which beats the 15000 floor, while a duration of 100000 gives 5000, so
        // 15000 is used.
        return if (videoInfo.isLive) {
            AUTOMATIC_HEARTBEAT_RATE_FOR_LIVES
        } else {
            max(
                AUTOMATIC_HEARTBEAT_RATE_FOR_VODS,
                videoInfo.duration.times(HEARTBEAT_PERCENTAGE_BASIS).toLong()
            )
        }
    }

    private fun send(videoSessionId: String) {
        // Without session stats, nothing is sent and the sequence is left unchanged.
        val sessionStats = core.activeContainer?.sharedData?.getSessionStats() ?: return
        val orderOfElements: Int = sequence
        val freezeTime = sessionStats.stallingTimeCounter
            .getElapsedTime()
            .toInt()
        // Values the active playback can't supply are reported as -1, or an empty host for
        // playerIp, instead of skipping the record.
        val bitrate = core.activePlayback
            ?.bitrate
            ?.toInt() ?: -1
        val elapsedTime = timeProvider.endOffset
        val videoSessionId = videoSessionId
        val framesRenderedCount = core.activePlayback
            ?.decodedFrames ?: -1
        val framesDroppedCount = core.activePlayback
            ?.droppedFrames ?: -1
        val playerIp = core.activePlayback
            ?.source
            ?.let { with(UrlHostExtractor) { it.extractHost() } } ?: ""
        val contentId = contentId
        val videoInitialBitrate = core.activePlayback
            ?.bandwidth ?: -1L

        val monitoring = HorizonNetworkMonitoringSchema(
            orderOfElements,
            freezeTime,
            bitrate,
            elapsedTime,
            videoSessionId,
            framesRenderedCount,
            framesDroppedCount,
            playerIp,
            contentId,
            videoInitialBitrate
        )

        horizonClientWrapper.send(monitoring)
        // The sequence advances only after the reporter call returns, so successive records for
        // one resource number 1, 2, 3 and so on.
        incrementSequence()
    }
}
