/*
 * Tracks watch and stall time per loaded resource in the container's shared data. On each playback
 * change it removes its listeners from the old playback and binds new ones. DID_LOAD_RESOURCE
 * stores a fresh PlaybackMetrics, and the playback's state events switch its two counters through
 * setWatching and setStalling. The two flags keep the counters in step with the state, because a
 * counter is only toggled and never set directly.
 */
package com.selvoro.video.player.plugin.container.stats

import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent
import com.selvoro.video.player.internal.PlaybackMetrics
import com.selvoro.video.player.internal.andySystemClock
import com.selvoro.video.player.internal.getMetricsSession
import com.selvoro.video.player.internal.getSessionStats
import com.selvoro.video.player.internal.setSessionStats
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import java.util.UUID

/**
 * Keeps the watch and stall time of the loaded video in the container's shared data
 * (sessionStats), read by the Horizon plugins: a new PlaybackMetrics per loaded resource, its
 * watch timer running while playing and its stall timer while stalling.
 */
internal class SessionStatsPlugin(container: Container) : ContainerPlugin(container, name) {
    /**
     * Ids of all listeners on the current playback, every one removed on the next change.
     */
    private val playbackListenerIds = mutableListOf<String>()
    private var watching = false
    private var stalling = false

    init {
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) { bindPlayback() }
    }

    private fun bindPlayback() {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
        val playback = container.playback ?: return
        playbackListenerIds += listenTo(playback, PlayerInternalEvent.DID_LOAD_RESOURCE.value) {
            // Reset together with the new metrics, so that the next PLAYING toggles the new watch
            // counter once.
            watching = false
            stalling = false
            container.sharedData.setSessionStats(
                PlaybackMetrics(
                    PlaybackMetrics.SessionId.uuid,
                    container.sharedData.getMetricsSession()?.videoSessionId ?: UUID.randomUUID().toString(),
                    playback,
                    andySystemClock(),
                )
            )
        }
        // Each state event sets both flags: only PLAYING runs the watch counter and only STALLING
        // runs the stall counter.
        playbackListenerIds += listenTo(playback, Event.PLAYING.value) { setWatching(true); setStalling(false) }
        playbackListenerIds += listenTo(playback, Event.DID_PAUSE.value) { setWatching(false); setStalling(false) }
        playbackListenerIds += listenTo(playback, Event.DID_STOP.value) { setWatching(false); setStalling(false) }
        playbackListenerIds += listenTo(playback, Event.DID_COMPLETE.value) { setWatching(false); setStalling(false) }
        playbackListenerIds += listenTo(playback, Event.STALLING.value) { setWatching(false); setStalling(true) }
    }

    private fun setWatching(value: Boolean) {
        // A repeated state is ignored: two PLAYING events in a row toggle the watch counter only
        // once.
        if (watching == value) return
        watching = value
        // Before the first DID_LOAD_RESOURCE there are no stats, so only the flag changes.
        container.sharedData.getSessionStats()?.watchTimeCounter?.toggle()
    }

    private fun setStalling(value: Boolean) {
        if (stalling == value) return
        stalling = value
        container.sharedData.getSessionStats()?.stallingTimeCounter?.toggle()
    }

    companion object {
        const val name = "sessionStatsPlugin"
        val entry = PluginEntry.Container(name) { SessionStatsPlugin(it) }
    }
}
