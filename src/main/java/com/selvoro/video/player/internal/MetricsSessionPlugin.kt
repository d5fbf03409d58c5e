/*
 * Gives each loading source a fresh metrics session when the core's mime type is a video id or
 * offline content, and clears the session otherwise. The active container's options then receive
 * the session's id, or null.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.base.PlayerMimeType

import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.CorePlugin

class MetricsSessionPlugin(core: Core) : CorePlugin(core, name = "MetricsSessionPlugin") {

    companion object {
        val entry = PluginEntry.Core("MetricsSessionPlugin", ::MetricsSessionPlugin)
    }

    init {
        listenTo(
            core,
            InternalEvent.WILL_LOAD_SOURCE.value
        ) {
            core.activeContainer?.also { container ->
                syncMetricsSession(container)
            }
        }
    }

    private fun syncMetricsSession(container: Container) {
        // The session is stored first because the next line reads it back. Each source load
        // creates a new random id, and null removes any earlier session.
        container.sharedData.setMetricsSession(if (invoke()) MetricsSession() else null)
        container.options.setVideoSessionId(container.sharedData.getMetricsSession()?.videoSessionId)
    }

    private fun invoke(): Boolean {
        return core.options.hasMimeType(PlayerMimeType.VIDEO_ID, PlayerMimeType.OFFLINE)
    }
}
