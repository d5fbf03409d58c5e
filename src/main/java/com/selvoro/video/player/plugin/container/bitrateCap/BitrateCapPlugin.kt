/*
 * Polls a remote service for a bitrate cap and applies it to the container's current playback.
 * Each time the container swaps playback, listeners on the new playback are rebuilt; they track
 * the selected resource and start or stop polling on play, pause, stop, error and completion
 * events. Polling starts with an immediate fetch and then relies on the repeating timer. The
 * pollingStarted flag is the shared state that keeps start and stop from running twice in a row.
 */
package com.selvoro.video.player.plugin.container.bitrateCap

import android.os.Bundle
import com.selvoro.video.player.internal.BitrateCapFetcher
import com.selvoro.video.player.internal.Cdn
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.DispatcherProvider
import com.selvoro.video.player.internal.EnvironmentConfig
import com.selvoro.video.player.internal.RepeatingTimer
import com.selvoro.video.player.internal.Resource2
import com.selvoro.video.player.internal.SingleThreadScope
import com.selvoro.video.player.internal.VideoInfo2
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.log.Logger
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class BitrateCapPlugin(
    container: Container,
    private val dispatcherProvider: DispatcherProvider =
        DependencyGraphHolder.dependencies.getValue(DispatcherProvider::class)() as DispatcherProvider,
    private val timeScheduler: RepeatingTimer =
        DependencyGraphHolder.dependencies.getValue(RepeatingTimer::class)() as RepeatingTimer,
    private val bitrateCapAPI: BitrateCapFetcher =
        DependencyGraphHolder.dependencies.getValue(BitrateCapFetcher::class)() as BitrateCapFetcher,
    private val baseUrl: String = EnvironmentConfig.fromOptions(container.options).bitrateCap
) : ContainerPlugin(container, name = name) {

    private val playbackListenerIds = mutableListOf<String>()

    init {
        // 600000 ms is ten minutes between fetches; the task is registered here, while
        // startPolling and stopPolling start and stop the timer.
        timeScheduler.schedule(DEFAULT_POLLING_INTERVAL) {
            fetchLimits()
        }

        listenTo(container, InternalEvent.WILL_LOAD_SOURCE.value) {
            stopPolling()
        }
        // Playback listeners are attached only after the container reports a new playback, because
        // the playback object can change over the plugin's life.
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) {
            handlePlaybackChange()
        }
    }

    /**
     * True from startPolling until stopPolling; while false, stopPolling does nothing.
     */
    private var pollingStarted: Boolean = false
    /**
     * Holds only the most recent fetch, so cancelAllTasks cancels that one alone.
     */
    private var job: Job? = null
    private var selectedResource: Resource2? = null

    companion object {
        const val name = "bitrateCapPlugin"
        private const val TAG = name

        val entry = PluginEntry.Container(name) { BitrateCapPlugin(it) }

        private const val ONE_SECOND_IN_MILLIS = 1000L
        private const val DEFAULT_POLLING_INTERVAL = 600000L
    }

    private fun cancelAllTasks() {
        job?.cancel()
    }

    /**
     * Exceptions are caught and logged, so a failed fetch leaves the playback's previous cap
     * unchanged; pop is passed as null when no resource is known yet.
     */
    internal fun fetchLimits() {
        Logger.debug(TAG, "fetchLimits: ${getPlayback()}")
        job = SingleThreadScope.launch(dispatcherProvider.defaultDispatcher) {
            try {
                getPlayback()?.let {
                    val response = bitrateCapAPI.fetch(baseUrl, selectedResource?.pop)
                    it.setBitrateCap(response.cap)
                }
            } catch (e: Exception) {
                Logger.warning(TAG, "fetchError: ${e.message}")
            }
        }
    }

    private fun getPlayback() =
        container.playback

    private fun handlePlaybackChange() {
        // Without a playback, existing listeners are left in place.
        val playback = getPlayback() ?: return
        // Resets the flag so the new playback can begin polling on its first PLAYING event.
        pollingStarted = false
        // Detaches listeners from the previous playback so its events no longer drive polling.
        stopPlaybackListeners()
        playbackListenerIds.addAll(
            listOf(
                listenTo(playback,
                    com.selvoro.video.player.base.InternalEvent.DID_LOAD_RESOURCE.value
                ) { updateVideoInfo(it) },
                listenTo(playback,
                    InternalEvent.WILL_CHANGE_SOURCE.value
                ) { updateResource(it, "newSource") },
                listenTo(playback,
                    InternalEvent.DID_RENEW_RESOURCE.value
                ) { updateResource(it, "resourcesRenewed") },
                listenTo(playback, Event.PLAYING.value) { if (shouldStartPolling()) startPolling() },
                listenTo(playback, Event.DID_PAUSE.value) { stopPolling() },
                listenTo(playback, Event.DID_STOP.value) { stopPolling() },
                listenTo(playback, Event.ERROR.value) { stopPolling() },
                listenTo(playback, Event.DID_COMPLETE.value) { stopPolling() }
            )
        )
    }

    /**
     * For example, canCapBitrate true and a matching cdn name give true on the first PLAYING, and
     * false on later ones until polling stops.
     */
    private fun shouldStartPolling() =
        !pollingStarted && getPlayback()?.canCapBitrate == true && selectedResource?.cdn == Cdn.GLOBO.cdnName

    private fun startPolling() {
        Logger.debug(TAG, "startPolling: ${getPlayback()}")
        fetchLimits()
        timeScheduler.start()
        pollingStarted = true
    }

    private fun stopPlaybackListeners() {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
    }

    private fun stopPolling() {
        if (!pollingStarted) return
        Logger.debug(TAG, "stopPolling: ${getPlayback()}")
        cancelAllTasks()
        timeScheduler.stop()
        pollingStarted = false
    }

    private fun updateResource(bundle: Bundle?, key: String) {
        // A null bundle or a missing key sets the resource to null, which blocks polling from
        // starting.
        selectedResource = bundle?.getParcelable(key)
    }

    internal fun updateVideoInfo(bundle: Bundle?) {
        val videoInfo: VideoInfo2? = bundle?.getParcelable("videoInfo")
        selectedResource = videoInfo?.resource
    }

    override fun destroy() {
        // Stops the timer whether or not polling started, before the base cleanup.
        timeScheduler.stop()
        super.destroy()
    }
}
