/*
 * Stops the active playback when the core reports that the app went to the background, but only if
 * the background-playback option is off or a11yTalkBackServiceDetected is set. Before stopping, it
 * copies the playback's audio, subtitle, position and DVR state into the core options. The
 * listener is registered in init, so it works from the moment the plugin is built through its
 * companion entry.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.base.InternalOption
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.CorePlugin

class StopDetectionPlugin(core: Core): CorePlugin(core, name = "StopDetectionPlugin") {
    companion object {
        private val pluginEntry = PluginEntry.Core("StopDetectionPlugin", ::StopDetectionPlugin)
        val entry: PluginEntry.Core
            get() = this.pluginEntry
    }

    init {
        listenTo(core, InternalEvent.DID_ENTER_BACKGROUND.value) { stopPlayback() }
    }

    private fun stopPlayback() {
        if (core.options.isDisableBackgroundPlayback() || a11yTalkBackServiceDetected) {
            // The resume state is read from the playback before stop() runs.
            saveResumeState()
            core.activePlayback?.stop()
        }
    }

    // Stores audio, subtitle, position and DVR state in the options so playback can resume later.
    private fun saveResumeState() {
        core.activePlayback?.let { activePlayback ->
            if (activePlayback.state != Playback.State.IDLE) {
                val lastAudio = activePlayback.selectedAudio
                val lastSubtitle = activePlayback.selectedSubtitle
                // A position of zero or below becomes null, and START_AT is then left unchanged.
                val lastPosition = activePlayback.position.takeIf { it > 0 }
                if (lastAudio != null) {
                    core.options[MeltariaOption.DEFAULT_AUDIO.value] = lastAudio
                }
                // Audio is written only when it is non-null, but the subtitle is written even when
                // it is null.
                core.options[MeltariaOption.DEFAULT_SUBTITLE.value] = lastSubtitle

                lastPosition?.toInt()?.let {
                    core.options[MeltariaOption.START_AT.value] =
                        lastPosition.toInt()
                }

                if (activePlayback.isDvrInUse) {
                    // This flag is only ever set to true here and is never cleared.
                    core.options[InternalOption.RESTORE_LIVE_POSITION.value] = true
                }
            }
        }
    }
}
