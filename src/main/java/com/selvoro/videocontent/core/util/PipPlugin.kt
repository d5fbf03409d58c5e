package com.selvoro.videocontent.core.util

import com.selvoro.videocontent.R
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

/**
 * Adds a picture-in-picture button to the player's bottom-right control panel and forwards taps to
 * one listener. That listener is stored in the companion, so every PipPlugin instance shares it.
 * Call listener before the plugin is used through entry, or taps are ignored.
 */
class PipPlugin(core: Core) : ButtonPlugin(core, NAME) {
    companion object: NamedType {
        private const val NAME = "pipPlugin"
        val entry = PluginEntry.Core(NAME) { core -> PipPlugin(core) }

        override val name: String
            get() = NAME

        private var pipListener: Listener? = null

        /**
         * Returns the companion so that the call can be chained with entry.
         */
        fun listener(listener: Listener?): Companion {
            this.pipListener = listener
            return this
        }
    }

    interface Listener {
        fun onPipClick()
    }

    override var panel: MediaControl.Element.Panel = MediaControl.Element.Panel.BOTTOM_RIGHT

    override val resourceDrawable: Int
        get() = R.drawable.ic_baseline_picture_in_picture_24

    override val idResourceDrawable: Int
        get() = R.id.plugin_pip_button

    override val resourceLayout: Int
        get() = R.layout.player_plugin_pip_button

    override fun render() {
        super.render()
        this.show()
    }

    /**
     * Clearing the shared listener here turns off picture-in-picture taps for every other
     * PipPlugin instance as well.
     */
    override fun destroy() {
        super.destroy()
        pipListener = null
    }

    /**
     * A tap does nothing when no listener is registered.
     */
    override fun onClick() {
        pipListener?.onPipClick()
    }
}
