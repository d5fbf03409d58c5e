/*
 * Adds a cast button to the player's top-right control panel and forwards taps to one listener.
 * The listener is stored in the companion, so every CastPlugin instance shares it. Call listener
 * before registering entry so that clicks reach it.
 */
package com.selvoro.videocontent.core.util

import com.selvoro.videocontent.R
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

class CastPlugin(core: Core): ButtonPlugin(core, NAME) {
    companion object: NamedType {
        private const val NAME = "castPlugin"
        val entry = PluginEntry.Core(NAME) { core -> CastPlugin(core) }

        override val name: String
            get() = NAME

        private var castListener: Listener? = null

        /**
         * Returns the companion so that entry can be read in the same chained expression.
         */
        fun listener(listener: Listener?): Companion {
            this.castListener = listener
            return this
        }
    }

    interface Listener {
        fun onCastClick()
    }

    override var panel: MediaControl.Element.Panel = MediaControl.Element.Panel.TOP_RIGHT

    override val resourceDrawable: Int
        get() = R.drawable.ic_baseline_cast

    override val idResourceDrawable: Int
        get() = R.id.plugin_cast_button

    override val resourceLayout: Int
        get() = R.layout.player_cast_button

    override fun render() {
        super.render()
        this.show()
    }

    /**
     * The listener is shared, so destroying any instance also stops clicks on the others.
     */
    override fun destroy() {
        super.destroy()
        castListener = null
    }

    /**
     * A tap does nothing if no listener is set or destroy has cleared it.
     */
    override fun onClick() {
        castListener?.onCastClick()
    }
}
