/*
 * Container plugin that toggles zoom-to-fill on the current playback in response to the
 * container's zoom events. The listeners are registered once, at construction. The companion
 * exposes the entry used to register the plugin under the same name.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin

internal class ZoomToFillPlugin(container: Container) :
    ContainerPlugin(container, name = "zoomtofillplugin") {

    init {
        addZoomListeners()
    }

    private fun addZoomListeners() {
        listenTo(
            container,
            InternalEvent.ZOOM_OUT.value
        ) {
            // ZOOM_OUT turns fill on and ZOOM_IN turns it off. Each event is ignored while the
            // container has no playback.
            container.playback?.setZoomToFill(true)
        }
        listenTo(
            container,
            InternalEvent.ZOOM_IN.value
        ) {
            container.playback?.setZoomToFill(false)
        }
    }

    companion object {
        /**
         * The constructor reference lets the plugin system create one plugin per container.
         */
        val entry = PluginEntry.Container("zoomtofillplugin", ::ZoomToFillPlugin)
        fun getPluginEntry(): PluginEntry.Container = entry
    }
}
