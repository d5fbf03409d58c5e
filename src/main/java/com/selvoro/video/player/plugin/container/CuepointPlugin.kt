/*
 * Relays the cuepoints of each loaded video from the container's current playback to the container
 * itself. On every playback change it drops its listener on the old playback and binds a new one
 * to the new playback's DID_LOAD_RESOURCE. That listener reads the VideoInfo2 under "videoInfo"
 * and triggers its cuepoints on the container as an array under CUEPOINTS_LOADED.
 */
package com.selvoro.video.player.plugin.container

import androidx.core.os.bundleOf
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.base.PlayerEventData
import com.selvoro.video.player.internal.VideoInfo2
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin

/** Tells the container the loaded video's cuepoints (DID_LOAD_CUEPOINTS), for the skip buttons. */
internal class CuepointPlugin(container: Container) : ContainerPlugin(container, name) {
    /**
     * Id of the listener on the current playback, or null when no playback is bound; it is
     * replaced on each change, so only one playback is heard at a time.
     */
    private var playbackListenerId: String? = null

    init {
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) {
            playbackListenerId?.let { stopListening(it) }
            // With no playback after the change, the id becomes null and nothing is bound.
            playbackListenerId = container.playback?.let { playback ->
                listenTo(playback, PlayerInternalEvent.DID_LOAD_RESOURCE.value) { bundle ->
                    val cuepoints = bundle?.getParcelable<VideoInfo2>("videoInfo")?.cuepoints ?: return@listenTo
                    container.trigger(
                        PlayerEvent.DID_LOAD_CUEPOINTS.value,
                        bundleOf(PlayerEventData.CUEPOINTS_LOADED.value to cuepoints.toTypedArray()),
                    )
                }
            }
        }
    }

    companion object {
        const val name = "cuepointPlugin"
        val entry = PluginEntry.Container(name) { CuepointPlugin(it) }
    }
}
