/*
 * Forwards user-interface, app-state, picture-in-picture and key-press events raised on the core
 * to the Horizon reporter through the inherited dispatchEvent. The init block registers every
 * listener once, against the core passed in. Each forwarded event carries an optional string: the
 * long-press entry from the event bundle if it has one, otherwise a per-event default.
 * Foreground-service start errors go through a separate listener that sends the bundle's message
 * instead.
 */
package com.selvoro.video.player.plugin.core.horizon.events

import com.selvoro.video.player.internal.CorePluginBase
import com.selvoro.video.player.internal.HorizonEventReporter
import io.meltaria.player.base.Event
import io.meltaria.player.base.EventData
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent

internal class HorizonCorePlugin constructor(
    core: Core,
    horizonClientWrapper: HorizonEventReporter
) : AbstractHorizonEventPlugin(core, horizonClientWrapper, PLUGIN_NAME) {

    /**
     * Each pair maps an event name to the value dispatched when the bundle has no long-press
     * entry; only the fullscreen pair has non-null defaults, "true" on enter and "false" on exit.
     */
    private val forwardedEvents = listOf(
        // core
        InternalEvent.DID_ENTER_FULLSCREEN.value to "true",
        InternalEvent.DID_EXIT_FULLSCREEN.value to "false",
        // seekbar
        PlayerInternalEvent.WILL_BEGIN_SCRUBBING.value to null,
        PlayerInternalEvent.DID_FINISH_SCRUBBING.value to null,
        PlayerInternalEvent.WILL_SHOW_QUICK_SEEK_HINT.value to null,
        PlayerInternalEvent.WILL_HIDE_QUICK_SEEK_HINT.value to null,
        // commons
        InternalEvent.DID_OPEN_MODAL.value to null,
        InternalEvent.DID_CLOSE_MODAL.value to null,
        PlayerInternalEvent.DID_OPEN_SETTINGS.value to null,
        PlayerInternalEvent.DID_CLOSE_SETTINGS.value to null,
        // app states
        InternalEvent.DID_ENTER_BACKGROUND.value to null,
        InternalEvent.DID_ENTER_FOREGROUND.value to null,
        // pip
        Event.DID_ENTER_PIP.value to null,
        Event.DID_EXIT_PIP.value to null,
        // keys
        PlayerInternalEvent.DID_PRESS_FAST_FORWARD.value to null,
        PlayerInternalEvent.DID_PRESS_REWIND.value to null,
        Event.DID_TAP_PAUSE.value to null
    )

    init {
        listenToActivePlayback(core)
    }

    private fun listenToActivePlayback(core: Core) {
        // A long-press string in the bundle overrides the default: for DID_PRESS_FAST_FORWARD, a
        // bundle holding "true" dispatches "true", while a null bundle or a missing key dispatches
        // null.
        forwardedEvents.forEach { (eventName, defaultInteractionResult) ->
            listenTo(core, eventName) { bundle ->
                val interactionResult = bundle?.getString(EventData.INPUT_KEY_IS_LONG_PRESS.value)
                    ?: defaultInteractionResult
                dispatchEvent(eventName, interactionResult)
            }
        }

        // This event reads the "message" key rather than the long-press key, and a null bundle or
        // absent message is sent as an empty string, never null.
        listenTo(
            core,
            InternalEvent.START_FOREGROUND_SERVICE_ERROR.value,
        ) { bundle ->
            dispatchEvent(
                InternalEvent.START_FOREGROUND_SERVICE_ERROR.value,
                bundle?.getString("message") ?: "",
            )
        }
    }

    companion object {
        internal const val PLUGIN_NAME = "horizoncoreplugin"

        /**
         * Each plugin instance built by this entry gets a new reporter wrapping the shared
         * CorePluginBase.horizonClient.
         */
        val entry: PluginEntry.Core = PluginEntry.Core(PLUGIN_NAME) { core ->
            val options = CorePluginBase.horizonClient
            HorizonCorePlugin(core, HorizonEventReporter(options))
        }
    }
}
