/*
 * Registers a subclass of the library's time indicator plugin under the name "timeIndicator",
 * adding no behavior beyond that registration entry.
 */
package com.selvoro.video.player.plugin.control

import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.TimeIndicatorPlugin

open class AndyTimeIndicatorPlugin(core: Core) : TimeIndicatorPlugin(core) {

    companion object {
        const val name = "timeIndicator"
        val entry = PluginEntry.Core(name, ::AndyTimeIndicatorPlugin)
    }
}
