/*
 * Turns player errors into Horizon error events. Errors are heard from the core, from the
 * containers present at construction and from each active playback. Each error is sent as a
 * HorizonErrorSchema under the current session id. Video metadata from DID_LOAD_RESOURCE is cached
 * and cleared on WILL_LOAD_SOURCE, so a new source's errors never carry the old source's kind or
 * id.
 */
package com.selvoro.video.player.plugin.core.horizon.error

import android.os.Bundle
import com.selvoro.video.player.internal.CorePluginBase
import com.selvoro.video.player.internal.HorizonErrorSchema
import com.selvoro.video.player.internal.HorizonEventReporter
import com.selvoro.video.player.internal.VideoInfo
import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent

class HorizonErrorPlugin(
    core: Core,
    private val horizonClientWrapper: HorizonEventReporter
) : CorePluginBase(core, "horizonerrorplugin") {

    companion object {
        val entry = PluginEntry.Core("horizonerrorplugin") {
            HorizonErrorPlugin(it, HorizonEventReporter(CorePluginBase.horizonClient))
        }
    }
    /**
     * This stays null until the active playback reports DID_LOAD_RESOURCE with a "videoInfo"
     * parcelable. It is reset whenever the core is about to load a new source.
     */
    private var videoInfo: VideoInfo? = null

    init {
        listenTo(core, Event.ERROR.value, ::errorHandler)
        listenTo(core, InternalEvent.WILL_LOAD_SOURCE.value) { videoInfo = null }
        // Only containers that exist at construction are subscribed; containers added later are
        // not.
        for (container in core.containers) {
            listenTo(container, Event.ERROR.value) { errorHandler(it) }
        }
    }

    private fun errorHandler(bundle: Bundle?) {
        // The ErrorInfo is read under the ERROR event's own value as key. An error without it, or
        // one raised while currentSessionId is null, is dropped.
        bundle?.getParcelable<ErrorInfo>(Event.ERROR.value)?.let {
            currentSessionId?.let { sessionId ->
                dispatchError(it, sessionId)
            }
        }
    }

    private fun dispatchError(errorInfo: ErrorInfo, sessionId: String) {
        // kind falls back to "". Without loaded metadata the video id is the source's, -1 when the
        // source is not an integer: "123" gives 123, "abc" gives -1.
        val event = HorizonErrorSchema(
            videoSessionId = sessionId,
            playerId = playerId,
            code = errorInfo.unifiedCode,
            clientCode = errorInfo.clientCode,
            extraData = errorInfo.extraData ?: "",
            message = errorInfo.unifiedMessage,
            kind = videoInfo?.kind ?: "",
            videoId = videoInfo?.videoId ?: core.options.source?.toIntOrNull() ?: -1
        )

        horizonClientWrapper.send(event)
    }

    private fun updateVideoInfo(bundle: Bundle?) {
        bundle?.getParcelable<VideoInfo>("videoInfo")?.let {
            videoInfo = it
        }
    }

    /**
     * Each new active playback gets three listeners. The standard error and the internal error
     * both go to errorHandler, and resource loads refresh videoInfo.
     */
    override fun onActivePlaybackChanged(playback: Playback) {
        playbackListenerIds.addAll(
            listOf(
                listenTo(playback, Event.ERROR.value, ::errorHandler),
                listenTo(playback, PlayerInternalEvent.YOUBORA_INTERNAL_ERROR.value) { errorHandler(it) },
                listenTo(playback, PlayerInternalEvent.DID_LOAD_RESOURCE.value) { updateVideoInfo(it) }
            )
        )
    }
}
