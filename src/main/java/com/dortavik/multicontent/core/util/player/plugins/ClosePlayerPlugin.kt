/*
 * Puts a close button in the player's top-right control panel. A click reports the active
 * playback's source and position to a single listener held in the companion, so every instance
 * shares it. Callers register it with listener(...), which returns the companion for chaining, and
 * destroying any instance clears that shared listener.
 */
package com.dortavik.multicontent.core.util.player.plugins

import com.dortavik.multicontent.R
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

class ClosePlayerPlugin (core: Core) : ButtonPlugin(core, name) {

    interface Listener {
        fun onClick(id: String?, currentTime: Double?)
    }

    override var panel: MediaControl.Element.Panel = MediaControl.Element.Panel.TOP_RIGHT

    companion object : NamedType {
        override val name = "ClosePlayerPlugin"

        private var listener: Listener? = null

        val entry = PluginEntry.Core (name = name) { ClosePlayerPlugin(it) }

        fun listener(listener: Listener): Companion {
            this.listener = listener
            return this
        }
    }

    override val resourceDrawable: Int
        get() = R.drawable.ic_baseline_close_24

    override val idResourceDrawable: Int
        get() = R.id.plugin_non_playback_button

    override val resourceLayout: Int
        get() = R.layout.player_sample_button_plugin

    /**
     * Both values are null when no playback is active, and the listener is still called.
     */
    override fun onClick() {
        listener?.onClick(core.activePlayback?.options?.source, core.activePlayback?.position)
    }

    override fun destroy() {
        super.destroy()
        listener = null
    }

    override fun render() {
        super.render()
        show()
    }
}
