/*
 * Keeps a playback session registered with a remote service by sending periodic heartbeats while
 * video plays, and stops playback with an error when the service reports too many concurrent
 * sessions. When the container switches playback, listeners are attached to the new playback.
 * Resource-load and renew events set the session id, PLAYING starts polling, and stop, error,
 * completion or a new source load stop it. The repeating timer and immediate calls both go through
 * heartbeat, which launches the request on a shared single-thread scope. The session id must
 * arrive before PLAYING, or the timer is never started.
 */
package com.selvoro.video.player.plugin.container.session

import android.os.Bundle
import com.selvoro.video.player.base.InternalOption
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.DispatcherProvider
import com.selvoro.video.player.internal.EnvironmentConfig
import com.selvoro.video.player.internal.PlayerException
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.Resource
import com.selvoro.video.player.internal.SessionIdHolder
import com.selvoro.video.player.internal.SessionSender
import com.selvoro.video.player.internal.SingleThreadScope
import com.selvoro.video.player.internal.RepeatingTimer
import com.selvoro.video.player.internal.VideoInfo
import com.selvoro.video.player.internal.getVideoSessionId
import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent

/**
 * Each dependency defaults to a lookup in the shared dependency graph, and the heartbeat base URL
 * comes from the container's options.
 */
internal class SimultaneousAccessPlugin(
    container: Container,
    private val timeScheduler: RepeatingTimer =
        DependencyGraphHolder.instance.dependencies.getValue(RepeatingTimer::class).invoke() as RepeatingTimer,
    private val dispatcherProvider: DispatcherProvider =
        DependencyGraphHolder.instance.dependencies.getValue(DispatcherProvider::class).invoke() as DispatcherProvider,
    private val simultaneousAccessApi: SessionSender =
        DependencyGraphHolder.instance.dependencies.getValue(SessionSender::class).invoke() as SessionSender,
    private val sessionStorage: SessionIdHolder =
        DependencyGraphHolder.instance.dependencies.getValue(SessionIdHolder::class).invoke() as SessionIdHolder,
    private val baseUrl: String = EnvironmentConfig.fromOptions(container.options).simultaneousAccess
) : ContainerPlugin(container, name = PLUGIN_NAME) {

    /**
     * Interval between heartbeats.
     */
    private val HEARTBEAT_TIMEOUT = 20_000L

    /**
     * Stays null until a loaded or renewed resource carries a session; while null, heartbeats send
     * nothing.
     */
    private var sessionId: String? = null
    private val playback: Playback? get() = container.playback
    private var heartbeatJob: Job? = null

    /**
     * Holds the ids returned by listenTo so they can later be passed to stopListening.
     */
    private val playbackListeners: MutableList<String> = mutableListOf()

    init {
        // Only registers the heartbeat callback and interval here; ticks begin when startPolling
        // calls start.
        timeScheduler.schedule(HEARTBEAT_TIMEOUT, ::heartbeat)
        listenTo(container, InternalEvent.WILL_LOAD_SOURCE.value) { stopPolling() }
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) { handlePlaybackChange() }
    }

    private fun handlePlaybackChange() {
        // With no playback this returns before unsubscribing, so any earlier listeners stay
        // attached.
        val currentPlayback = playback ?: return
        // Detaches listeners from a replaced playback so its events cannot restart or stop
        // polling.
        stopPlaybackListeners()
        playbackListeners.addAll(
            listOf(
                listenTo(currentPlayback, PlayerInternalEvent.DID_LOAD_RESOURCE.value, ::updateSessionByVideoInfo),
                listenTo(currentPlayback, InternalEvent.DID_RENEW_RESOURCE.value, ::updateSessionByRenewResource),
                listenTo(currentPlayback, Event.PLAYING.value) { startPolling() },
                listenTo(currentPlayback, Event.DID_STOP.value) { stopPolling() },
                listenTo(currentPlayback, Event.ERROR.value) { stopPolling() },
                listenTo(currentPlayback, Event.DID_COMPLETE.value) { stopPolling() }
            )
        )
    }

    private fun stopPlaybackListeners() {
        playbackListeners.forEach { stopListening(it) }
        playbackListeners.clear()
    }

    private fun startPolling() {
        PlayerLogger.instance.logDebug(PLUGIN_NAME, "startPolling: Heartbeat")
        // Sends one heartbeat at once instead of waiting a full 20-second interval for the first
        // tick.
        heartbeat()
        if (sessionId != null) timeScheduler.start()
    }

    private fun stopPolling() {
        PlayerLogger.instance.logDebug(PLUGIN_NAME, "stopPolling: Heartbeat")
        cancelAllTasks()
        timeScheduler.stop()
    }

    private fun cancelAllTasks() {
        heartbeatJob?.cancel()
    }

    private fun heartbeat() {
        // Each call replaces heartbeatJob, so cancelAllTasks reaches only the job launched most
        // recently.
        heartbeatJob = SingleThreadScope.instance.launch(context = dispatcherProvider.defaultDispatcher) {
            try {
                sessionId?.let {
                    PlayerLogger.instance.logDebug(PLUGIN_NAME, "heartbeat")
                    simultaneousAccessApi.sendSession(baseUrl, it)
                }
            } catch (e: PlayerException.SimultaneousAccessExceededException) {
                PlayerLogger.instance.logDebug(
                    PLUGIN_NAME, "heartbeatError: SimultaneousAccessExceededException"
                )
                // Clears the stored session id before playback is stopped with the error.
                sessionStorage.lastSessionId = null
                reportAccessExceeded()
            } catch (e: Exception) {
                // Other failures are only logged, so the timer keeps running and the next tick
                // tries again.
                PlayerLogger.instance.logDebug(PLUGIN_NAME, "heartbeatError: ${e.stackTraceToString()}")
            }
        }
    }

    private fun reportAccessExceeded() {
        val error = ErrorInfo(
            "simultaneous-access-exceeded",
            "There are many active sessions using this account.",
            null,
            container.options.getVideoSessionId()
        )

        // If there is no playback at this point, nothing is reported.
        playback?.stopWithError(error)
    }

    private fun updateSessionByRenewResource(options: Bundle?) {
        val resource: Resource? = options?.getParcelable(InternalOption.RESOURCE_RENEWED.value)
        // A bundle without a renewed resource sets the id to null, so later heartbeats send
        // nothing.
        sessionId = resource?.session
        PlayerLogger.instance.logDebug(PLUGIN_NAME, "Renew resource. Session: $sessionId")
    }

    private fun updateSessionByVideoInfo(options: Bundle?) {
        // A missing bundle, video info or resource sets the id to null, and then startPolling does
        // not start the timer.
        val videoInfo: VideoInfo? = options?.getParcelable("videoInfo")
        val resource = videoInfo?.resource
        sessionId = resource?.session
        PlayerLogger.instance.logDebug(PLUGIN_NAME, "Update resource. Session: $sessionId")
    }

    override fun destroy() {
        // Stops the timer and cancels the pending request before the base class tears down
        // listeners.
        timeScheduler.stop()
        cancelAllTasks()
        super.destroy()
    }

    companion object {

        private const val PLUGIN_NAME = "simultaneousAccessPlugin"

        /**
         * Registers a factory that builds the plugin for each container with the default
         * dependencies.
         */
        val entry = PluginEntry.Container(PLUGIN_NAME) { container -> SimultaneousAccessPlugin(container) }
    }
}
