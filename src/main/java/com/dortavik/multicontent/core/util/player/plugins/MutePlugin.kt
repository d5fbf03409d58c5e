/*
 * Adds a bottom-right control-bar button that toggles the active playback's volume between 0 and 1
 * and swaps its icon to match. The icon id lives in volumeResource, which resourceDrawable reads
 * on each render, so every change to it is followed by render(). Clicks report source, position
 * and the new Volume to one listener held in the companion. Media type changes only resync the
 * icon to the current volume and do not notify the listener.
 */
package com.dortavik.multicontent.core.util.player.plugins

import com.dortavik.multicontent.R
import com.dortavik.multicontent.core.util.player.Volume
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

class MutePlugin(core: Core) : ButtonPlugin(core, name) {

    interface Listener {
        fun onClick(id:String?, currentTime:Double?, volume: Volume)
    }

    /**
     * Starts as the muted icon until a click or a media type change sets it from the playback's
     * volume.
     */
    private var volumeResource = R.drawable.ic_volume_off

    override var panel: MediaControl.Element.Panel = MediaControl.Element.Panel.BOTTOM_RIGHT

    private val list = mutableListOf<String>()

    companion object : NamedType {
        override val name = "MutePlugin"
        private val MUTE = 0.0F
        private val UNMUTE = 1.0F
        private var listener: Listener? = null

        val entry = PluginEntry.Core(name = name) { MutePlugin(it) }

        fun listener(listener: Listener): Companion {
            this.listener = listener
            return this
        }
    }

    override val resourceDrawable: Int
        get() = volumeResource

    override val idResourceDrawable: Int
        get() = R.id.plugin_non_playback_button

    override val resourceLayout: Int
        get() = R.layout.player_sample_button_plugin

    override fun onClick() {
        // With no active playback the comparison is null == 0.0, which is false, so the else
        // branch runs: the icon shows muted and the listener gets nulls.
        if (core.activePlayback?.volume == MUTE) {
            volumeResource = R.drawable.ic_volume
            core.activePlayback?.volume = UNMUTE
            listener?.onClick(core.activePlayback?.options?.source, core.activePlayback?.position, Volume.UNMUTE)
            render()
        } else {
            volumeResource = R.drawable.ic_volume_off
            core.activePlayback?.volume = MUTE
            listener?.onClick(core.activePlayback?.options?.source, core.activePlayback?.position, Volume.MUTE)
            render()
        }
    }

    private fun setupInitialVolume(playback: Playback) {
        volumeResource = if (playback.volume == MUTE) {
            R.drawable.ic_volume_off
        }else {
            R.drawable.ic_volume
        }
        render()
    }

    init {
        // Re-attach the media type listener whenever the active playback changes
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            // Cancels the subscriptions on the previous playback, so only the current one updates
            // the icon.
            list.forEach { stopListening(it) }
            list.clear()
            core.activePlayback?.let { playback ->
                list.add(listenTo(playback, Event.DID_CHANGE_MEDIA_TYPE.value) {
                    setupInitialVolume(playback)
                })
            }
        }
    }

    /**
     * The button is shown on every render, whatever the media type.
     */
    override fun render() {
        super.render()
        show()
    }
}
