// Stand-in for the plugin bases of the player core io.meltaria.player.plugin (not served):
// Plugin, UIPlugin, PluginEntry and DIRECTION, written from their callers.
package io.meltaria.player.plugin

import android.view.View
import io.meltaria.player.base.BaseObject
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Container
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.container.ContainerPlugin
import io.meltaria.player.plugin.core.CorePlugin

abstract class Plugin(override val name: String) : BaseObject(), NamedType {
    enum class State { ENABLED, DISABLED }

    open var state: State = State.ENABLED

    open fun destroy() {
        stopListening()
    }
}

interface UIPlugin {
    enum class Visibility { VISIBLE, HIDDEN }

    var visibility: Visibility
    val view: View

    fun render()
}

/** A plugin's name and its factory; a factory giving null adds no plugin. */
sealed class PluginEntry(val name: String) {
    class Core(name: String, val factory: (io.meltaria.player.components.Core) -> CorePlugin?) : PluginEntry(name)
    class Container(name: String, val factory: (io.meltaria.player.components.Container) -> ContainerPlugin?) : PluginEntry(name)
}

enum class DIRECTION { UP, DOWN, LEFT, RIGHT }
