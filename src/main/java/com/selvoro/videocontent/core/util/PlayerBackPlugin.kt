/*
 * Adds a back button to the player's top-left panel and sends its clicks to a listener stored in
 * the companion object. That listener is shared by every instance and must be set through
 * listener(...) before taps do anything. Rendering always shows the button, and destroying any
 * instance clears the shared listener.
 */
package com.selvoro.videocontent.core.util

import com.selvoro.videocontent.R
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

class PlayerBackPlugin(core: Core) : ButtonPlugin(core, name = name) {

    override var panel: MediaControl.Element.Panel = MediaControl.Element.Panel.TOP_LEFT

    override val resourceDrawable: Int
        get() = R.drawable.ic_baseline_arrow_back_24

    override val idResourceDrawable: Int
        get() = R.id.plugin_back_button

    override val resourceLayout: Int
        get() = R.layout.player_plugin_back_button

    override fun render() {
        super.render()
        show()
    }

    override fun destroy() {
        super.destroy()
        listener = null
    }

    override fun onClick() {
        listener?.onClick()
    }
    companion object : NamedType {
        override val name = "playerBackPlugin"
        private var listener: Listener? = null
        val entry = PluginEntry.Core(name, ::PlayerBackPlugin)
        /**
         * Returns the companion so that setting the listener can be chained with entry.
         */
        fun listener(listener: Listener?): Companion {
            this.listener = listener
            return this
        }
    }

    interface Listener {
        fun onClick()
    }
}
