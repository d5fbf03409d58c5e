/*
 * Writes one debug line for each of a fixed set of playback events, tagged with the plugin name.
 * Each time the container changes playback, it stops its previous listeners and binds one listener
 * per event to the new playback. Error events add a second line with the error payload.
 */
package com.selvoro.video.player.plugin.container

import android.os.Bundle
import com.selvoro.video.player.internal.PlayerLogger
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin

/**
 * Container plugin responsible for logging playback events
 */
internal class PlaybackLogPlugin(
        container: Container,
        val logger: PlayerLogger = PlayerLogger.instance
): ContainerPlugin(container, name = name) {

    /**
     * Ids of the listeners created by bindPlaybackEvents, one per event in playbackEvents for each
     * playback bound so far.
     */
    private val playbackListenersId = ArrayList<String>()

    private val playbackEvents = arrayOf(
            Event.WILL_PLAY,
            Event.PLAYING,
            Event.WILL_PAUSE,
            Event.DID_PAUSE,
            Event.WILL_STOP,
            Event.DID_STOP,
            Event.WILL_SEEK,
            Event.DID_SEEK,
            Event.DID_COMPLETE,
            Event.WATCH_SESSION_END,
            Event.STALLING,
            Event.ERROR,
            Event.DID_CHANGE_MEDIA_TYPE
    )

    private fun bindPlaybackEvents() {
        this.playbackListenersId.forEach { stopListening(it) }

        // When the container has no playback, the let yields null and mapNotNull drops it, so
        // nothing is bound. Otherwise all 13 events in playbackEvents each add one listener id.
        this.playbackListenersId += playbackEvents
                .mapNotNull { event ->
                    container.playback?.let { playback ->
                        listenTo(playback, event.value) {
                            log(playback, event, it)
                        }
                    }
                }
    }

    private fun log(playback: Playback, event: Event, data: Bundle?) {
        // The state and media type are read when the event arrives, not when the listener was
        // bound.
        logger.logDebug(name, "${playback.name}:{ state: ${playback.state}, event: $event, mediaType: ${playback.mediaType}}")

        // The error payload is read from the bundle under the ERROR key, and a missing bundle or
        // key is logged as the text null.
        if (event == Event.ERROR) {
            logger.logDebug(name, data?.get(Event.ERROR.value).toString())
        }
    }

    init {
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) {
            bindPlaybackEvents()
        }
    }

    companion object {
        const val name = "playbackLogPlugin"

        val entry: PluginEntry.Container = PluginEntry.Container(
                name = name,
                factory = { container -> PlaybackLogPlugin(container) }
        )
    }
}
