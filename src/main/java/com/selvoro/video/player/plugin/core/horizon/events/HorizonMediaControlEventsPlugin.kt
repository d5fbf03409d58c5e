/*
 * Forwards selected player events to a Horizon event reporter through dispatchEvent, each with an
 * optional string detail taken from the event's Bundle. Each handler list pairs an event name with
 * an extractor that builds that detail. Core events are bound once, at construction. Container
 * events are bound against whichever container is active, and are rebound every time the core
 * reports an active-container change. The previous container's subscriptions are stopped before
 * the new container's are added.
 */
package com.selvoro.video.player.plugin.core.horizon.events

import android.os.Bundle
import com.selvoro.video.player.R
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.base.PlayerEventData
import com.selvoro.video.player.internal.CorePluginBase
import com.selvoro.video.player.internal.HorizonEventReporter
import com.selvoro.video.player.internal.ProgressBarUtils
import io.meltaria.player.base.Event
import io.meltaria.player.base.EventData
import io.meltaria.player.base.InternalEventData
import io.meltaria.player.components.Core
import io.meltaria.player.components.Orientation
import io.meltaria.player.plugin.PluginEntry
import java.util.Locale

class HorizonMediaControlEventsPlugin(
    core: Core,
    horizonClientWrapper: HorizonEventReporter
) : AbstractHorizonEventPlugin(
    core,
    horizonClientWrapper,
    "HorizonMediaControlEventsPlugin"
) {

    /**
     * extractNothing makes these events report with a null detail.
     */
    private val containerEventHandlers = listOf<Pair<String, (Bundle) -> String?>>(
        InternalEvent.DID_QUICK_SEEK.value to ::extractNothing,
        PlayerEvent.SKIP_BUTTON_CLICKED.value to ::extractSkipButtonLabel,
        PlayerEvent.WILL_SKIP_RECAP.value to ::extractNothing
    )

    private val coreEventHandlers = listOf<Pair<String, (Bundle) -> String?>>(
        Event.DID_CHANGE_SCREEN_ORIENTATION.value to ::extractOrientation,
        io.meltaria.player.base.InternalEvent.DID_DOUBLE_TOUCH_MEDIA_CONTROL.value to ::extractPosition
    )

    /**
     * Holds the ids returned by on() for the current container, so that stopContainerEvents can
     * release them later.
     */
    private val containerSubscriptions: MutableList<String> = mutableListOf()

    init {
        bindCoreEvents()
    }

    private fun bindContainerEvents() {
        // Without this step, the old container's listeners would keep firing and the ids would
        // pile up.
        stopContainerEvents()

        // mapNotNull drops every pair when there is no active container, so the list stays empty.
        containerSubscriptions += containerEventHandlers.mapNotNull { (event, extract) ->
            core.activeContainer?.on(event) {
                // When an event carries no Bundle, the extractor is skipped and the detail is
                // null.
                dispatchEvent(event, it?.let(extract))
            }
        }
    }

    private fun bindCoreEvents() {
        coreEventHandlers.forEach { (event, extract) ->
            listenTo(core, event) {
                dispatchEvent(event, it?.let(extract))
            }
        }

        listenTo(core, io.meltaria.player.base.InternalEvent.DID_CHANGE_ACTIVE_CONTAINER.value) {
            bindContainerEvents()
        }
    }

    private fun extractNothing(bundle: Bundle): String? = null

    /**
     * A missing orientation gives null; otherwise the enum name is lowercased using the default
     * locale.
     */
    private fun extractOrientation(bundle: Bundle): String? =
        bundle.get(EventData.ORIENTATION.value)?.let {
            (it as Orientation).name.lowercase(Locale.getDefault())
        }

    // Reports which side of the screen was double-touched
    private fun extractPosition(bundle: Bundle) =
        if (ProgressBarUtils.isInFirstHalf(
                bundle.getInt(InternalEventData.WIDTH.value),
                bundle.getFloat(InternalEventData.TOUCH_X_AXIS.value).toInt()
            )
        ) {
            "left"
        } else
            "right"

    /**
     * Only the two known labels map to localized strings; any other or missing label gives null.
     */
    private fun extractSkipButtonLabel(bundle: Bundle) =
        when (bundle.getString(PlayerEventData.SKIP_BUTTON_LABEL.value)) {
            "skipOpeningButton" -> applicationContext.getString(R.string.skip_intro)
            "skipRecapButton" -> applicationContext.getString(R.string.skip_recap)
            else -> null
        }

    private fun stopContainerEvents() {
        containerSubscriptions.onEach(::stopListening)
        containerSubscriptions.clear()
    }

    companion object {
        /**
         * Each created plugin gets a new reporter that wraps the shared
         * CorePluginBase.horizonClient.
         */
        val entry: PluginEntry.Core = PluginEntry.Core(
            "HorizonMediaControlEventsPlugin",
            {
                HorizonMediaControlEventsPlugin(it, HorizonEventReporter(CorePluginBase.horizonClient))
            })
    }
}
