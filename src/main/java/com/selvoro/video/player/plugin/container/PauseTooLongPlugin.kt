/*
 * Seeks a live playback back to its live position when it is about to play from a negative
 * position. Each time the container swaps its playback, the listener on the old playback is
 * stopped and a WILL_PLAY listener is bound to the new one.
 */
package com.selvoro.video.player.plugin.container

import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin

internal class PauseTooLongPlugin(container: Container): ContainerPlugin(container, name = name) {

    /**
     * Holds the ids of listeners bound to the current playback, so a later playback change can
     * stop them.
     */
    private val playbackListenerIds = mutableListOf<String>()

    init {
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) {
            handlePlaybackChange()
        }
    }

    private fun handlePlaybackChange() {
        // Without this, a replaced playback would keep firing the seek handler alongside the new
        // one.
        stopPlaybackListeners()
        container.playback?.let { playback ->
            this.playbackListenerIds += listOf(listenTo(playback, Event.WILL_PLAY.value) {
                handlerWillPlayEvent()
            })
        }
    }

    private fun handlerWillPlayEvent() {
        // The playback is read again when the event fires, and only a LIVE media type with a
        // position below zero leads to a seek.
        container.playback?.let { playback ->
            if (playback.mediaType == Playback.MediaType.LIVE && playback.position < 0) {
                playback.seekToLivePosition()
            }
        }
    }

    private fun stopPlaybackListeners() {
        playbackListenerIds.forEach { stopListening(it) } ;
        playbackListenerIds.clear()
    }

    companion object {
        const val name = "pauseTooLongPlugin"

        val entry: PluginEntry.Container = PluginEntry.Container(
                name = name,
                factory = { PauseTooLongPlugin(it) }
        )
    }
}
