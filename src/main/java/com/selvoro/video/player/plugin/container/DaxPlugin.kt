package com.selvoro.video.player.plugin.container

import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.internal.PlayerLogger
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin

/**
 * Keeps the DAX measurement extras (option DAX_EXTRAS) of the source being loaded; nothing else in
 * the tree says what is sent with them, so they are only kept and logged here.
 */
internal class DaxPlugin(container: Container) : ContainerPlugin(container, name) {
    var extras: Map<*, *>? = null
        private set

    init {
        listenTo(container, InternalEvent.WILL_LOAD_SOURCE.value) {
            extras = container.options[PlayerOption.DAX_EXTRAS.value] as? Map<*, *>
            extras?.let { PlayerLogger.instance.logDebug(name, "extras: $it") }
        }
    }

    companion object {
        const val name = "daxPlugin"
        val entry = PluginEntry.Container(name) { DaxPlugin(it) }
    }
}
