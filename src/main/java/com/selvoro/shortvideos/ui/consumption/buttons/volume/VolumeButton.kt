/*
 * Keeps one mute state and mirrors it to a player plugin and to UI observers. Construction
 * registers a plugin with the player loader, and that plugin subscribes back. Each click flips the
 * state, sets the player volume through the plugin and swaps every subscribed icon. When the
 * plugin sees a playback become ready, the current state is applied again. With isUsed false,
 * clicks and registration do nothing.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.volume

import com.selvoro.shortvideos.ui.consumption.buttons.ButtonObservable
import com.selvoro.shortvideos.ui.consumption.buttons.volume.plugin.VolumePlugin
import com.selvoro.shortvideos.ui.consumption.buttons.volume.plugin.VolumePluginObservable
import com.selvoro.shortvideos.ui.consumption.buttons.volume.plugin.VolumePluginObserver
import com.selvoro.shortvideos.ui.consumption.buttons.volume.ui.VolumeUIObserver
import com.selvoro.shortvideos.ui.rail.ShortVideoVO

import io.meltaria.player.plugin.Loader

class VolumeButton(
    private val isUsed: Boolean = true,
    var initialVolumeStatus: VolumeStatus = VolumeStatus.ON,
    private val action: (() -> Unit)? = null
) : VolumePluginObservable,
    ButtonObservable<VolumeUIObserver> {

    private var pluginObserver: VolumePluginObserver? = null

    private val uiObserver: MutableList<VolumeUIObserver> = arrayListOf()

    /**
     * Runs before any click, so a used button has its plugin entry registered from the start.
     */
    init {
        registerPlugin()
    }

    override fun onClick(video: ShortVideoVO?) {
        if (isUsed) {
            action?.invoke()
            // For example, from ON a click calls mute, the volume goes to 0 and the state becomes
            // OFF. The next click restores volume 1 and ON.
            when (initialVolumeStatus) {
                VolumeStatus.OFF -> unmute()
                VolumeStatus.ON -> mute()
            }
        }
    }

    private fun mute() {
        pluginObserver?.turnOffVolume()
        uiObserver.forEach {
            it.showMuteIcon()
        }
        initialVolumeStatus = VolumeStatus.OFF
    }

    private fun unmute() {
        pluginObserver?.turnOnVolume()
        uiObserver.forEach {
            it.showUnMuteIcon()
        }
        initialVolumeStatus = VolumeStatus.ON
    }

    override fun registerPlugin() {
        if (isUsed) {
            Loader.register(VolumePlugin.build(this))
        }
    }

    override fun unregisterPlugin() {
        if (isUsed) {
            Loader.unregisterPlugin(VolumePlugin.name)
        }
    }

    override fun subscribe(observer: VolumePluginObserver) {
        this.pluginObserver = observer
    }

    override fun unsubscribe(observer: VolumePluginObserver) {
        this.pluginObserver = null
    }

    /**
     * The plugin calls this each time a playback signals ready, so the stored state also reaches a
     * playback that replaced an earlier one.
     */
    override fun onPluginCreated() {
        if (isUsed) when (initialVolumeStatus) {
            VolumeStatus.OFF -> pluginObserver?.turnOffVolume()
            VolumeStatus.ON -> pluginObserver?.turnOnVolume()
        }
    }

    /**
     * A new observer gets the current icon at once, so it matches the state without waiting for a
     * click.
     */
    override fun subscribe(observer: VolumeUIObserver) {
        observer.showVolumeButton(isUsed)
        if (isUsed) {
            when (initialVolumeStatus) {
                VolumeStatus.OFF -> observer.showMuteIcon()
                VolumeStatus.ON -> observer.showUnMuteIcon()
            }
            uiObserver.add(observer)
        }
    }

    override fun unsubscribe(observer: VolumeUIObserver) {
        if (isUsed) uiObserver.remove(observer)
    }

}
