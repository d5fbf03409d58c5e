/*
 * Runs the shared skip-button plugin over recap cuepoints and can also skip the recap without a
 * tap. When playback reports PLAYING, handleWillPlayEvent skips once if the SKIP_RECAP option is
 * true, the source did not start at a positive offset and the playback can seek. The skip fires
 * WILL_SKIP_RECAP. Two flags hold the state between events. They are reset on WILL_LOAD_SOURCE
 * from the container and on DID_COMPLETE from the playback. Each override calls super first and
 * then adds its listener ids to the lists the base class keeps.
 */
package com.selvoro.video.player.plugin.control.skipButton.plugin

import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.R
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.plugin.control.skipButton.SkipButtonPlugin
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry

class SkipRecapButton(core: Core) :
    SkipButtonPlugin(
        core,
        name = "skipRecapButton",
        startCuepointType = "recap_start",
        endCuepointType = "recap_end",
        textContent = R.string.skip_recap,
        layoutId = R.id.skip_recap
    ) {

    // True when playback was configured to start at a positive offset
    private var startedFromOffset: Boolean
    /**
     * Stops a second auto-skip on later PLAYING events, such as after pause and resume, until a
     * new source loads or playback completes.
     */
    private var skipRecapTriggered = false

    init {
        val startAt = core.options[MeltariaOption.START_AT.value]
        // A START_AT of 30 gives true; 0, a negative number, 0.5 (truncated to 0), a missing value
        // or a non-Number value gives false.
        startedFromOffset = startAt is Number && startAt.toInt() > 0
    }

    private fun handleWillPlayEvent() {
        // A missing or non-Boolean option counts as false.
        val skipRecap = core.options[PlayerOption.SKIP_RECAP.value] as? Boolean ?: false
        val canSeek = core.activePlayback?.canSeek ?: false

        // The flag is set before skip runs, so a PLAYING event that arrives during the skip does
        // not start another one.
        if (skipRecap && !startedFromOffset && !skipRecapTriggered && canSeek) {
            skipRecapTriggered = true
            // The lambda receives a trigger function from skip and uses it to emit WILL_SKIP_RECAP
            // with no payload.
            skip { trigger ->
                trigger(PlayerEvent.WILL_SKIP_RECAP.value, null)
            }
        }
    }

    override fun setupContainerEvents() {
        super.setupContainerEvents()
        core.activeContainer?.let { container ->
            containerListenerIds.add(listenTo(container, InternalEvent.WILL_LOAD_SOURCE.value) {
                // The offset is read again because options can differ for the next source.
                skipRecapTriggered = false
                val startAt = core.options[MeltariaOption.START_AT.value]
                startedFromOffset = startAt is Number && startAt.toInt() > 0
            })
        }
    }

    override fun setupPlaybackEvents() {
        super.setupPlaybackEvents()
        core.activePlayback?.let { playback ->
            playbackListenerIds.add(listenTo(playback, Event.PLAYING.value) {
                handleWillPlayEvent()
            })
            // Clearing the flag here lets the recap be auto-skipped again when the same source
            // replays.
            playbackListenerIds.add(listenTo(playback, Event.DID_COMPLETE.value) {
                skipRecapTriggered = false
            })
        }
    }

    companion object {
        val entry = PluginEntry.Core("skipRecapButton") { SkipRecapButton(it) }
    }
}
