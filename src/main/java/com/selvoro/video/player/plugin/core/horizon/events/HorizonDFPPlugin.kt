/*
 * Reports ad lifecycle events from the core's active playback to the Horizon reporter. A listener
 * on the core waits for the active playback to change, then subscribes every ad event name on the
 * new playback. Each ad event is dispatched by name alone, with no extra value.
 */
package com.selvoro.video.player.plugin.core.horizon.events

import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.internal.CorePluginBase
import com.selvoro.video.player.internal.HorizonEventReporter
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry

internal class HorizonDFPPlugin constructor(
    core: Core,
    horizonClientWrapper: HorizonEventReporter,
) : AbstractHorizonEventPlugin(core, horizonClientWrapper, PLUGIN_NAME) {
    private val adEvents = listOf(
        PlayerEvent.DID_LOAD_AD.value,
        PlayerEvent.PLAYING_AD.value,
        PlayerEvent.DFP_DID_REMOVE_AD_CONTENT.value,
        PlayerEvent.DID_COMPLETE_ALL_ADS.value,
        PlayerEvent.DID_RESUME_AD.value,
        PlayerEvent.DID_PAUSE_AD.value,
        PlayerEvent.DID_CLICK_AD.value,
        PlayerEvent.DID_SKIP_AD.value,
        PlayerEvent.DFP_DID_RESUME_CONTENT.value,
        PlayerEvent.DFP_DID_PAUSE_CONTENT.value,
    )

    init {
        // If the change leaves no active playback, nothing is attached.
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            core.activePlayback?.let {
                attachPlayback(it)
            }
        }
    }

    private fun attachPlayback(playback: Playback) {
        // The playback listener ids go into the inherited playbackListenerIds, one per entry of
        // adEvents, which makes ten per attached playback.
        adEvents.forEach { eventName ->
            playbackListenerIds.add(listenTo(playback, eventName) {
                dispatchEvent(eventName)
            })
        }
    }

    companion object {
        internal const val PLUGIN_NAME = "HorizonDFPPlugin"

        /**
         * Each plugin instance built by this entry gets a new reporter wrapping the shared
         * CorePluginBase.horizonClient.
         */
        val entry = PluginEntry.Core(PLUGIN_NAME) { core ->
            val options = CorePluginBase.horizonClient
            HorizonDFPPlugin(core, HorizonEventReporter(options))
        }
    }
}
