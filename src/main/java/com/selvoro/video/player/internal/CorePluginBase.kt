/*
 * Base for core plugins that follow the active playback: on each change it stops the listeners
 * recorded in playbackListenerIds, then passes the new playback to onActivePlaybackChanged for
 * fresh registrations. It also gives the metrics session id and a Horizon client shared by all
 * instances.
 */
package com.selvoro.video.player.internal

import com.selvoro.horizonclient.HorizonClient

import io.meltaria.player.base.BaseObject
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.core.CorePlugin

open class CorePluginBase(core: Core, name: String) : CorePlugin(core, name = name) {

    protected val playerId = core.environment.playerId

    /**
     * Subclasses store here the ids of listeners they attach to the playback, so those listeners
     * are stopped on the next change.
     */
    protected val playbackListenerIds = mutableListOf<String>()

    // Listen to changes of the active playback.
    init {
        listenToActivePlayback(core)
    }

    protected val playerId2: String
        get() = playerId

    open fun onActivePlaybackChanged(playback: Playback) {
        // Default no operation implementation.
    }

    fun runWithSessionId(block: (sessionId: String) -> Unit) {
        currentSessionId?.let(block)
    }

    // Named apart on the JVM, so that the event plugins' getCurrentSessionId() doesn't clash with it.
    @get:JvmName("currentSessionIdOfContainer")
    protected val currentSessionId: String?
        get() = core.activeContainer?.sharedData?.getMetricsSession()?.videoSessionId

    private fun listenToActivePlayback(core: Core) {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            stopPlaybackEvents()
            // Old listeners are cleared first, even when no playback is active, in which case the
            // hook is not called.
            core.activePlayback?.let { onActivePlaybackChanged(it) }
        }
    }

    private fun stopPlaybackEvents() {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
    }

    companion object {
        /**
         * Created once, when the companion is first used; on failure an error is logged under the
         * companion's class name and the client stays null for every plugin.
         */
        val horizonClient: HorizonClient? = try {
            HorizonClient.get(BaseObject.applicationContext)
        } catch (e: Exception) {
            PlayerLogger.logError(this::class.java.simpleName, "Error getting horizon client")
            null
        }
    }
}
