/*
 * Player container plugin that applies volume orders from a VolumePluginObservable. It subscribes
 * itself on creation and follows playback changes. On each new playback's ready event, it asks the
 * observable to apply its state again. Destroy unsubscribes it.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.volume.plugin

import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Container
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin

class VolumePlugin(
    container: Container,
    private val observable: VolumePluginObservable?
) : ContainerPlugin(container, name = "VolumePlugin"), VolumePluginObserver {

    /**
     * Ids of listeners on the current playback, stopped and cleared when the playback changes.
     */
    private val playbackListenerIds = mutableListOf<String>()

    init {
        observable?.subscribe(this)
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) { _ ->
            handlePlaybackChange()
        }
    }

    private fun handlePlaybackChange() {
        container.playback?.let { playback ->
            playbackListenerIds.forEach {
                stopListening(it)
            }
            playbackListenerIds.clear()
            // Only one ready listener remains, and it is tied to the newest playback.
            playbackListenerIds.add(listenTo(playback, Event.READY.value) { _ ->
                observable?.onPluginCreated()
            })
        }
    }

    /**
     * No-op while the container has no playback.
     */
    override fun turnOffVolume() {
        container.playback?.let { playback ->
            playback.volume = 0.0f
        }
    }

    override fun turnOnVolume() {
        container.playback?.let { playback ->
            playback.volume = 1.0f
        }
    }

    override fun destroy() {
        observable?.unsubscribe(this)
        super.destroy()
    }

    companion object : NamedType {
        override val name = "VolumePlugin"

        /**
         * The lambda receives a container and builds a plugin bound to this observable.
         */
        fun build(observable: VolumePluginObservable): PluginEntry.Container {
            return PluginEntry.Container(name) { VolumePlugin(it, observable) }
        }
    }
}
