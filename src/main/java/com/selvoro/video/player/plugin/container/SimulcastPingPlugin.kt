/*
 * While a live playback is playing, sends a SIMULCAST_PING event through the container once at
 * start and then once every minute. Each payload carries latency data built from the current
 * playback and the last cached video info. The timer starts on PLAYING and stops on DID_STOP,
 * ERROR, DID_COMPLETE or destroy. Each playback change rebinds these listeners to the new
 * playback.
 */
package com.selvoro.video.player.plugin.container

import androidx.core.os.bundleOf
import com.selvoro.video.player.base.InternalEventData
import com.selvoro.video.player.internal.PeriodicTimer
import com.selvoro.video.player.internal.RepeatingTimer
import com.selvoro.video.player.internal.VideoInfo2
import com.selvoro.video.player.internal.liveEdge
import com.selvoro.video.player.internal.liveEndOfPlaylist
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin

/**
 * Container plugin responsible for sending simulcast ping if the playback is live
 */
internal class SimulcastPingPlugin(container: Container): ContainerPlugin(container, name = name) {

    /**
     * A null value means no heartbeat is running, and the PLAYING handler uses this to avoid
     * starting a second timer.
     */
    internal var heartbeat: RepeatingTimer? = null

    /**
     * Set from the videoInfo parcelable of DID_LOAD_RESOURCE, and a load event without one keeps
     * the previous value.
     */
    private var videoInfo: VideoInfo2? = null
    private val playbackEventIds = ArrayList<String>()

    init {
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) {
            // Listeners on the previous playback are stopped and forgotten before new ones are
            // bound, but a running heartbeat is left as it is.
            playbackEventIds.forEach { stopListening(it) } ;
            playbackEventIds.clear()
            container.playback?.let { playback ->
                playbackEventIds += listOf(
                        listenTo(playback, Event.PLAYING.value, {
                            if (playback.mediaType == Playback.MediaType.LIVE && heartbeat == null) {
                                startHeartbeat()
                                // The first ping is sent right away, and the timer then handles
                                // the ones that follow.
                                sendSimulcastPing()
                            }
                        }),

                        listenTo(playback, Event.DID_STOP.value, {
                            stopHeartbeat()
                        }),

                        listenTo(playback, Event.ERROR.value, {
                            stopHeartbeat()
                        }),

                        listenTo(playback, Event.DID_COMPLETE.value, {
                            stopHeartbeat()
                        }),

                        listenTo(playback, com.selvoro.video.player.base.InternalEvent.DID_LOAD_RESOURCE.value) { data ->
                            data?.getParcelable<VideoInfo2>("videoInfo")?.let {
                                videoInfo = it
                            }
                        }
                )
            }
        }
    }

    /**
     * Returns -1 when there is no video info or the resource is not DAI, 0 for DAI with an error,
     * and 1 for DAI without one.
     */
    private fun hasDaiPlayed(): Int {
        val y = videoInfo?.resource
        return if (y?.isDai == true) {
            if (y.isDaiError) 0 else 1
        } else { -1 }
    }

    /**
     * Returns -1 when there is no playback or DVR is unavailable, 1 when DVR is in use, and 0 when
     * it is available but unused.
     */
    private fun isDvrInUse(activePlayback: Playback?): Int {
        return if (activePlayback?.isDvrAvailable != true) {
            -1
        } else if (activePlayback.isDvrInUse) {
            1
        } else {
            0
        }
    }

    internal fun sendSimulcastPing() {
        // The playback is read at each call, so pings from the timer reflect whatever playback the
        // container holds at that moment.
        val playback = container.playback
        // Both latency fields fall back to -1 when there is no playback.
        val latencyData = LiveLatencyInfo(
                liveEndOfPlaylist = playback?.liveEndOfPlaylist() ?: -1,
                liveEdge = playback?.liveEdge() ?: -1,
                isDvrInUse = isDvrInUse(playback),
                hasDaiPlayed = hasDaiPlayed()
        )

        container.trigger(
                com.selvoro.video.player.base.InternalEvent.SIMULCAST_PING.value, bundleOf(
                InternalEventData.SIMULCAST_PING_LATENCY_DATA.value to latencyData
        )
        )
    }

    internal fun startHeartbeat() {
        // The timer is scheduled to call sendSimulcastPing every 60,000 ms and is kept in
        // heartbeat so it can be stopped later.
        heartbeat = PeriodicTimer().also {
            it.schedule(HEARTBEAT_INTERVAL_IN_MS, this::sendSimulcastPing)
            it.start()
        }
    }

    private fun stopHeartbeat() {
        heartbeat?.stop()
        // Clearing the reference lets the next PLAYING on a live playback start a fresh heartbeat.
        heartbeat = null
    }

    override fun destroy() {
        super.destroy()
        // Stops the timer so it does not keep triggering pings after the plugin is destroyed.
        stopHeartbeat()
    }

    companion object {
        const val name = "simulcastpingplugin"

        // One minute
        private const val HEARTBEAT_INTERVAL_IN_MS = 60_000L

        val entry: PluginEntry.Container = PluginEntry.Container(
                name = name,
                factory = ::SimulcastPingPlugin
        )
    }
}
