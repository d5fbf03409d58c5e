/*
 * Adds a share button to the player's top-right panel, and each click calls onShareClick on a
 * listener kept in the companion object. All instances share that listener, and it must be set
 * through listener(...) first.
 */
package com.selvoro.videocontent.core.util

import com.selvoro.videocontent.R
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

class PlayerSharePlugin(core: Core) : ButtonPlugin(core, name = name) {

    override var panel: MediaControl.Element.Panel = MediaControl.Element.Panel.TOP_RIGHT

    override val resourceDrawable: Int
        get() = R.drawable.ic_baseline_share_24

    override val idResourceDrawable: Int
        get() = R.id.plugin_share_button

    override val resourceLayout: Int
        get() = R.layout.player_plugin_share_button

    override fun render() {
        super.render()
        show()
    }

    override fun destroy() {
        super.destroy()
        // The listener lives in the companion, so this clears it for every instance, not just this
        // one, and a later player needs listener(...) called again.
        listener = null
    }

    override fun onClick() {
        listener?.onShareClick()
    }

    companion object : NamedType {
        override val name = "playerSharePlugin"
        private var listener: Listener? = null
        val entry = PluginEntry.Core(name, ::PlayerSharePlugin)
        fun listener(listener: Listener?): Companion {
            this.listener = listener
            return this
        }
    }

    interface Listener {
        fun onShareClick()
    }
}
