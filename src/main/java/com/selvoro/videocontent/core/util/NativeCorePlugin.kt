/*
 * Turns player media-control and fullscreen events into ActionOrchestrator show or hide requests
 * and tracks fullscreen state. The controls appearing requests show only outside fullscreen, while
 * hiding or any fullscreen change requests hide. isPortrait is shared through the companion and is
 * refreshed each time the controls are about to show.
 */
package com.selvoro.videocontent.core.util

import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.CorePlugin

class NativeCorePlugin(core: Core) : CorePlugin(core, name = NativeCorePlugin.name) {
    var isFullScreen = false

    init {
        listenTo(core, InternalEvent.WILL_SHOW_MEDIA_CONTROL.value) {
            // With no active playback both sides are 0, so isPortrait becomes false. For a
            // 720x1280 video, 720 < 1280 gives true.
            isPortrait = (core.activePlayback?.videoWidth ?: 0) < (core.activePlayback?.videoHeight ?: 0)

            if (isFullScreen.not()) ActionOrchestrator.requestAction(true)
        }

        listenTo(core, InternalEvent.WILL_HIDE_MEDIA_CONTROL.value) {
            ActionOrchestrator.requestAction(false)
        }

        listenTo(core, InternalEvent.DID_ENTER_FULLSCREEN.value) {
            isFullScreen = true
            ActionOrchestrator.requestAction(false)
        }

        listenTo(core, InternalEvent.DID_EXIT_FULLSCREEN.value) {
            isFullScreen = false
            ActionOrchestrator.requestAction(false)
        }
    }

    companion object {
        const val name = "NativeCorePlugin"
        val entry = PluginEntry.Core(name) { NativeCorePlugin(it) }
        var isPortrait: Boolean = false
    }
}
