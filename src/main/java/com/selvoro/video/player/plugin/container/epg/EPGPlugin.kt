/*
 * Tracks which program of a live stream's schedule is on air and announces it on the container. On
 * every playback change it drops the old playback listeners and attaches new ones. A resource load
 * resets all state and reads the transmission id from the load event's bundle. For live media,
 * play starts a schedule fetch, position updates (throttled to steps of at least sixty time units)
 * refresh the current program and may refetch, and seeks refresh the program at once. Fetches run
 * on a single-thread coroutine scope and write the schedule field when they succeed.
 */
package com.selvoro.video.player.plugin.container.epg

import android.os.Bundle
import com.selvoro.video.player.base.InternalEventData
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.DispatcherProvider
import com.selvoro.video.player.internal.HttpClient
import com.selvoro.video.player.internal.LiveProgram
import com.selvoro.video.player.internal.LiveProgramListJsonAdapter
import com.selvoro.video.player.internal.ProgramJsonConverter
import com.selvoro.video.player.internal.ProgramRepository
import com.selvoro.video.player.internal.ProgramSchedule
import com.selvoro.video.player.internal.ProgramsEpgClient
import com.selvoro.video.player.internal.SingleThreadScope
import com.selvoro.video.player.internal.VideoInfo2
import com.selvoro.video.player.internal.dvrOrNull
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import kotlinx.coroutines.launch
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent

/**
 * Class designed to request program schedule while player is in LIVE, ensure its consistency and
 * broadcast current program for LIVE streams.
 */
internal class EPGPlugin(
    container: Container,
    private val epgApi: ProgramRepository,
    private val dispatcherProvider: DispatcherProvider =
        DependencyGraphHolder.instance.dependencies.getValue(DispatcherProvider::class).invoke() as DispatcherProvider
) : ContainerPlugin(container, name = EPGPlugin.name) {
    private var transmissionId: Int? = null
    private var epg: ProgramSchedule? = null
    private var currentLiveProgram: LiveProgram? = null
    /**
     * Playback time at which the last throttled update ran; zero after a reset, so the first
     * update fires once the time reaches sixty.
     */
    private var lastValidPositionTimestamp = 0L
    private val sixtySeconds = 60L
    private val thirtyMinutesInSeconds = 30 * sixtySeconds
    /**
     * Listener ids for the current playback, kept so they can be stopped when the playback changes
     * or the plugin is destroyed.
     */
    private val playbackListenerIds = ArrayList<String>()

    private fun broadcastLiveProgramUpdatedEvent(currentProgram: LiveProgram?) {
        // Stored before the trigger so the change check in ensureLiveProgramChangedBeforeBroadcast
        // compares against what was last announced.
        currentLiveProgram = currentProgram
        val bundle = Bundle()
        bundle.putParcelable(InternalEventData.CURRENT_LIVE_PROGRAM.value, currentProgram)
        container.trigger(PlayerInternalEvent.DID_CHANGE_CURRENT_PROGRAM.value, bundle)
    }

    private fun ensureEPGConsistency() {
        val epg = this.epg
        if (epg != null) {
            val currentTime = container.playback?.dvrOrNull()?.currentTime
            // Refetches once playback nears the end of the schedule: with last end 10000, refresh
            // interval 600 and current time 9500, 9400 <= 9500 starts a fetch.
            if (currentTime != null && epg.getLastProgram().endTime - epg.refreshIntervalMillis <= currentTime) {
                requestEPG()
            }
        } else {
            // With no schedule yet, every throttled update retries the fetch until one succeeds.
            requestEPG()
        }
    }

    private fun ensureLiveProgramChangedBeforeBroadcast(liveProgram: LiveProgram) {
        // Avoids repeated events while the same program is still on air.
        if (liveProgram != currentLiveProgram) {
            broadcastLiveProgramUpdatedEvent(liveProgram)
        }
    }

    private fun getDvrWindowEndTime(): Long? {
        val duration =
            container.playback?.duration?.takeUnless { it.isNaN() } ?: return null
        val currentDate = container.playback?.dvrOrNull()?.currentDate ?: return null

        return currentDate + duration.toLong()
    }

    private fun getDvrWindowStartTime(): Long? {
        return container.playback?.dvrOrNull()?.currentDate
    }

    private fun handlePlaybackChange() {
        // Old listeners are stopped first, so the previous playback can no longer change this
        // state.
        stopPlaybackEvents()
        container.playback?.let {
            playbackListenerIds.addAll(playbackEventList(it))
        }
    }

    private fun handlePositionUpdate() {
        val currentTime = container.playback?.dvrOrNull()?.currentTime ?: return
        if (currentTime - lastValidPositionTimestamp >= sixtySeconds) {
            lastValidPositionTimestamp = currentTime
            updateCurrentLiveProgramFromTimestamp(currentTime)
            ensureEPGConsistency()
        }
    }

    private fun handleSeek() {
        val currentTime = container.playback?.dvrOrNull()?.currentTime ?: return
        updateCurrentLiveProgramFromTimestamp(currentTime)
    }

    private fun handleVideoInfoFromBundle(bundle: Bundle) {
        // Without a "videoInfo" entry transmissionId stays null after the reset, and requestEPG
        // does nothing.
        val videoInfo = bundle.getParcelable<VideoInfo2>("videoInfo")
        videoInfo?.let {
            transmissionId = videoInfo.transmissionId
        }
    }

    private fun nullifyState() {
        transmissionId = null
        epg = null
        currentLiveProgram = null
        lastValidPositionTimestamp = 0
    }

    private fun playbackEventList(playback: Playback) = listOf(
        listenTo(playback, PlayerInternalEvent.DID_LOAD_RESOURCE.value) { data ->
            data?.let {
                // Cleared before the new id is read, so a schedule or program from the previous
                // resource is not reused.
                nullifyState()
                handleVideoInfoFromBundle(data)
            }
        },
        listenTo(playback, Event.WILL_PLAY.value) {
            takeVideoTypeIsLive {
                requestEPG()
            }
        },
        listenTo(playback, Event.DID_UPDATE_POSITION.value) {
            takeVideoTypeIsLive {
                handlePositionUpdate()
            }
        },
        listenTo(playback, Event.DID_SEEK.value) {
            takeVideoTypeIsLive {
                handleSeek()
            }
        }
    )

    private fun requestEPG() {
        // A fetch needs both a transmission id and a known time window; if either is missing, the
        // call returns without fetching.
        val transmissionId = this.transmissionId ?: return
        takeTimeWindowExist { timeWindow ->
            SingleThreadScope.instance.launch(dispatcherProvider.defaultDispatcher) {
                // A failed fetch is swallowed and the previous schedule, possibly null, stays in
                // place.
                runCatching {
                    epg = epgApi.fetchPrograms(transmissionId, timeWindow)
                }
            }
        }
    }

    private fun stopPlaybackEvents() {
        playbackListenerIds.forEach(::stopListening)
        playbackListenerIds.clear()
    }

    private fun takeOneMinutePassedSinceLastPositionUpdate(block: (Long) -> Unit) {
        val currentTime = container.playback?.dvrOrNull()?.currentTime ?: return
        if (currentTime - lastValidPositionTimestamp >= sixtySeconds) {
            lastValidPositionTimestamp = currentTime
            block(currentTime)
        }
    }

    private fun takeTimeWindowExist(block: (LongRange) -> Unit) {
        // Example: start date 1000 rounds down to 960; with duration 3600 the end is 1000 + 3600 +
        // 1800 = 6400, rounded down to 6360, giving the range 960..6360.
        val startTime = getDvrWindowStartTime()?.removeSecondsFromTimestamp() ?: return
        val endTime = getDvrWindowEndTime()?.plus(thirtyMinutesInSeconds)
            ?.removeSecondsFromTimestamp() ?: return
        block(startTime..endTime)
    }

    private fun takeVideoTypeIsLive(block: () -> Unit) {
        if (container.playback?.mediaType == Playback.MediaType.LIVE) {
            block()
        }
    }

    /**
     * Looks up the program covering the given time in the stored schedule.
     */
    private fun updateCurrentLiveProgramFromTimestamp(currentPositionTimestamp: Long) {
        epg?.findProgramAt(currentPositionTimestamp)?.let {
            ensureLiveProgramChangedBeforeBroadcast(it)
        } ?: run {
            // With no schedule or no matching program, null is announced on each call, without the
            // change check.
            broadcastLiveProgramUpdatedEvent(null)
        }
    }

    /**
     * Event called when EPGPlugin is being destroyed.
     * This should free any allocated resource and stop its actions.
     *
     * WARNING: Call super at the end of the method to mark the object
     * as destroyed and avoid being used again.
     */
    override fun destroy() {
        // State and playback listeners are cleared before super marks the plugin destroyed.
        nullifyState()
        stopPlaybackEvents()
        super.destroy()
    }

    /**
     * Rounds down to a multiple of 60, e.g. 125 becomes 120.
     */
    private fun Long.removeSecondsFromTimestamp() = this - this % 60

    companion object {
        const val name = "epgPlugin"

        /**
         * Builds the plugin with a program client that uses the shared HttpClient from the
         * dependency graph.
         */
        val entry = PluginEntry.Container(name) { container ->
            EPGPlugin(
                container,
                ProgramsEpgClient(
                    LiveProgramListJsonAdapter(ProgramJsonConverter()),
                    DependencyGraphHolder.instance.dependencies.getValue(HttpClient::class).invoke() as HttpClient
                )
            )
        }
    }

    init {
        // Playback listeners exist only after this event fires, so nothing is tracked until a
        // playback is set.
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) {
            handlePlaybackChange()
        }
    }
}
