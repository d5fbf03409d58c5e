/*
 * Reports a fixed set of playback lifecycle events without a value, tagged with the active
 * playback's name, and adds a derived "sessionStart" event. After the base handling of an active
 * playback change, one listener per event name is attached to the new playback. Every send passes
 * through the sendEventOnLoad override, which on WILL_PLAY under a session id not yet recorded
 * also sends "sessionStart" and records that id.
 */
package com.selvoro.video.player.plugin.core.horizon.events

import com.selvoro.video.player.internal.CorePluginBase
import com.selvoro.video.player.internal.HorizonEventReporter
import io.meltaria.player.base.Event
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry

internal class HorizonPlaybackPlugin(
    core: Core,
    horizonClientWrapper: HorizonEventReporter
) : AbstractHorizonEventPlugin(core, horizonClientWrapper, PLUGIN_NAME) {

    companion object {
        const val PLUGIN_NAME = "horizonplaybackplugin"

        val entry = PluginEntry.Core(PLUGIN_NAME) {
            HorizonPlaybackPlugin(it, HorizonEventReporter(CorePluginBase.horizonClient))
        }
    }

    /**
     * Mapped to strings because listenTo and sendEventOnLoad take event names as strings.
     */
    private val eventNames = listOf(
        Event.DID_COMPLETE, Event.WATCH_SESSION_END, Event.DID_PAUSE, Event.DID_SEEK, Event.DID_STOP,
        Event.PLAYING, Event.READY, Event.STALLING, Event.WILL_PLAY, Event.WILL_SEEK, Event.WILL_PAUSE, Event.WILL_STOP
    ).map { it.value }

    private fun registerListeners(playback: Playback) {
        playbackListenerIds += eventNames.map { eventName ->
            listenTo(playback, eventName) {
                sendEventOnLoad(eventName, subject = core.activePlayback?.name)
            }
        }
    }

    override fun onActivePlaybackChanged(playback: Playback) {
        super.onActivePlaybackChanged(playback)
        registerListeners(playback)
    }

    /**
     * Last session id for which "sessionStart" was sent; null until the first one.
     */
    private var sessionId: String? = null

    // A WILL_PLAY seen under a session id not yet reported starts a new session.
    private fun isSessionStart(event: String) = event == Event.WILL_PLAY.value && sessionId != getCurrentSessionId()

    override fun sendEventOnLoad(event: String, value: String?, subject: String?) {
        super.sendEventOnLoad(event, value, subject)

        if (isSessionStart(event)) {
            // This call re-enters the override, but "sessionStart" is not WILL_PLAY, so it stops
            // there; it is sent after the WILL_PLAY itself.
            sendEventOnLoad("sessionStart", subject = core.activePlayback?.name)
            // Example: two WILL_PLAY events under id "a" send one "sessionStart"; a later
            // WILL_PLAY under "b" sends another.
            sessionId = getCurrentSessionId()
        }
    }
}
