/*
 * Shows a mute/unmute text button over the player only while the active playback is an ad. Each
 * time the core switches playback, the init handler drops the old playback's subscriptions and
 * attaches new ones for READY and media type changes. It also sets a click handler that flips the
 * volume between 0 and 1. Each state change reports source, position and the new Volume to one
 * listener shared through the companion.
 */
package com.dortavik.multicontent.core.util.player.plugins

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import com.dortavik.multicontent.R
import com.dortavik.multicontent.core.util.player.Volume
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.OverlayPlugin

class MuteOverlayPlugin(core: Core) : OverlayPlugin(core, name) {

    interface Listener {
        fun onClick(id:String?, currentTime:Double?, volume: Volume)
    }

    /**
     * Holds the subscription ids returned by listenTo for the current playback, so they can be
     * cancelled when the playback changes.
     */
    private val list = mutableListOf<String>()

    companion object : NamedType {
        override val name = "mute"

        private val MUTE = 0.0F
        private val UNMUTE = 1.0F

        private var listener: Listener? = null

        val entry = PluginEntry.Core(name = name) { MuteOverlayPlugin(it) }

        fun listener(listener: Listener): Companion {
            this.listener = listener
            return this
        }
    }

    override val view: View by lazy {
        LayoutInflater.from(applicationContext)
            .inflate(R.layout.item_mute_overlay_plugin, FrameLayout(applicationContext), true)
    }
    private val muteBtn: AppCompatButton
        get() = view.findViewById(R.id.mute_btn)

    init {
        // Re-attach the playback listeners whenever the active playback changes
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            // Cancelling first stops a replaced playback's READY and media-type events from still
            // driving this overlay.
            list.forEach { stopListening(it) }
            list.clear()
            core.activePlayback?.let { playback ->
                list.add(listenTo(playback, Event.READY.value) {
                    // Every playback starts muted once ready, and the listener is told Volume.MUTE
                    // even though no click happened.
                    setButtonStateAsMuted(playback)

                    when (playback.mediaType) {
                        Playback.MediaType.AD -> show()
                        else -> hide()
                    }
                    render()
                })

                list.add(listenTo(playback, Event.DID_CHANGE_MEDIA_TYPE.value) {
                    when (playback.mediaType) {
                        Playback.MediaType.AD -> show()
                        else -> hide()
                    }
                    render()
                })

                // Setting a new click listener replaces the one bound to the previous playback.
                // Only an exact 0.0 volume counts as muted: a volume of 0.5 is treated as unmuted,
                // so a click mutes it.
                muteBtn.setOnClickListener {
                    if (playback.volume == MUTE) {
                        setButtonStateAsUnmuted(playback)
                    } else {
                        setButtonStateAsMuted(playback)
                    }
                    render()
                }

            }
        }

    }

    private fun setButtonStateAsUnmuted(playback: Playback) {
        muteBtn.text = applicationContext.getString(R.string.player_unmute_action_overlay_btn)
        muteBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_volume, 0, 0, 0)
        // The listener is called before the volume is set, so reading playback.volume inside it
        // still gives the old value.
        listener?.onClick(playback.options.source, playback.position, Volume.UNMUTE)
        playback.volume = UNMUTE
    }

    private fun setButtonStateAsMuted(playback: Playback) {
        muteBtn.text = applicationContext.getString(R.string.player_mute_action_overlay_btn)
        muteBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_volume_off, 0, 0, 0)
        listener?.onClick(playback.options.source, playback.position, Volume.MUTE)
        playback.volume = MUTE
    }
}
