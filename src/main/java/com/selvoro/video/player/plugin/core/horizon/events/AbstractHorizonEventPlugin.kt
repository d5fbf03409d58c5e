/*
 * Reports playback events to a HorizonEventReporter, each stamped with the session id, the
 * playhead position and a running counter kept in the core's shared data. Events given to
 * sendEventOnLoad wait in a queue until a DID_LOAD_RESOURCE event from the active playback carries
 * a VideoInfo. The queue is then drained in order through dispatchEvent, which goes through
 * handleEvent, which subclasses may override.
 */
package com.selvoro.video.player.plugin.core.horizon.events

import android.os.Bundle
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.internal.CorePluginBase
import com.selvoro.video.player.internal.HorizonEventReporter
import com.selvoro.video.player.internal.HorizonEventSchema
import com.selvoro.video.player.internal.VideoInfo
import com.selvoro.video.player.internal.eventCounter
import com.selvoro.video.player.internal.setEventCounter
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback

abstract class AbstractHorizonEventPlugin(
    core: Core,
    private val horizonClientWrapper: HorizonEventReporter,
    name: String
) : CorePluginBase(
    core,
    name
) {

    /**
     * Set only from the load bundle and never cleared here, so once a VideoInfo has arrived, later
     * sendEventOnLoad calls dispatch at once.
     */
    private var videoInfo: VideoInfo? = null

    /** Events given to sendEventOnLoad before the video's metadata arrived, in their order. */
    private val eventsAwaitingLoad = mutableListOf<Triple<String, String?, String?>>()

    private fun handleLoadMetadata(bundle: Bundle?) {
        bundle?.let {
            val parcelable = it.getParcelable<VideoInfo?>("videoInfo")
            if (parcelable != null) {
                videoInfo = parcelable
            }
        }
        if (videoInfo != null) {
            // Snapshot and clear before dispatching, so each waiting event goes out only once even
            // if dispatching leads back into this queue or this method.
            val awaiting = eventsAwaitingLoad.toList()
            eventsAwaitingLoad.clear()
            awaiting.forEach { (event, value, subject) -> dispatchEvent(event, value, subject) }
        }
    }

    protected fun sendEvent(event: String, value: String? = null, subject: String? = null) {
        val horizonEventBody = HorizonEventSchema(
            videoSessionId = getCurrentSessionId(),
            event = event,
            value = value,
            playHeadTime = calculateVideoProgress(),
            counter = core.sharedData.eventCounter,
            subject = subject
        )
        horizonClientWrapper.send(horizonEventBody)
        // The event carries the counter value read before this increment: with a counter of 4 the
        // event is sent with 4, and shared data then holds 5.
        core.sharedData.setEventCounter(core.sharedData.eventCounter + 1)
    }

    private fun calculateVideoProgress(): Int? {
        val videoInfo = videoInfo ?: return null
        // Live streams report currentTime, which may be null, and other videos use position; both
        // are cut to whole numbers by toInt, so 12.9 becomes 12.
        return if (videoInfo.isLive) {
            val activePlayback = core.activePlayback ?: return null
            val currentTime = activePlayback.currentTime ?: return null
            currentTime.toInt()
        } else {
            val activePlayback = core.activePlayback ?: return null
            activePlayback.position.toInt()
        }
    }

    override fun onActivePlaybackChanged(playback: Playback) {
        // Each playback change adds another DID_LOAD_RESOURCE listener and keeps its id in
        // playbackListenerIds.
        playbackListenerIds.add(
            listenTo(
                playback, InternalEvent.DID_LOAD_RESOURCE.value, ::handleLoadMetadata
            )
        )
    }

    protected open fun handleEvent(event: String, value: String? = null, subject: String? = null) {
        runWithSessionId { sendEvent(event, value, subject) }
    }

    /** The video session id of the active container, or null while there is none. */
    protected fun getCurrentSessionId(): String? = currentSessionId

    /** Sends the event now, when there is a video session. */
    protected fun dispatchEvent(event: String, value: String? = null, subject: String? = null) {
        handleEvent(event, value, subject)
    }

    /**
     * Sends the event once the video's metadata has loaded: until then it waits, and the waiting
     * events go out in their order when the metadata arrives.
     */
    protected open fun sendEventOnLoad(event: String, value: String? = null, subject: String? = null) {
        if (videoInfo == null) {
            eventsAwaitingLoad += Triple(event, value, subject)
        } else {
            dispatchEvent(event, value, subject)
        }
    }
}
