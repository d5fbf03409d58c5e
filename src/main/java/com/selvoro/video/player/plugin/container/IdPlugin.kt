/*
 * Starts playback of a video given by its id. When the container switches to an IdPlayback, it
 * stores the id in the options and launches a main-thread coroutine that asks the video service
 * for a session. It then either loads the returned stream url into the container, so a stream
 * playback takes over, or stops the IdPlayback with the service's error. Each new IdPlayback
 * cancels the previous request, and a result that arrives after the playback has changed is
 * dropped.
 */
package com.selvoro.video.player.plugin.container

import androidx.core.os.bundleOf
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent
import com.selvoro.video.player.base.InternalOption
import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.video.player.internal.EnvironmentConfig
import com.selvoro.video.player.internal.UserAgentProvider
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.SessionIdHolder
import com.selvoro.video.player.internal.toMediaInfo
import com.selvoro.video.player.playback.IdPlayback
import com.selvoro.video.sdk.service.VideoService
import com.selvoro.video.sdk.service.VideoServiceFactory
import io.meltaria.player.base.BaseObject
import com.selvoro.video.sdk.service.params.Location
import com.selvoro.video.sdk.service.params.Quality
import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Plays a video given by its id: when the container gets an IdPlayback, opens a video session for
 * the id, loads the session's stream into the container and hands the video's metadata to the new
 * playback (DID_LOAD_RESOURCE with "videoInfo"); a refused session stops the playback with the
 * service's error code.
 */
internal class IdPlugin(
    container: Container,
    private val videoService: () -> VideoService = {
        VideoServiceFactory().create(
            EnvironmentConfig.fromOptions(container.options).environmentLib,
            UserAgentProvider(BaseObject.applicationContext).userAgent,
        )
    },
) : ContainerPlugin(container, name) {

    // Main dispatcher, so the container and playback calls made after the suspending request run
    // on the main thread; the whole scope is cancelled in destroy.
    private val scope = CoroutineScope(Dispatchers.Main)
    // The request for the current IdPlayback, cancelled when the next one starts.
    private var job: Job? = null

    init {
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) { onPlaybackChanged() }
    }

    private fun onPlaybackChanged() {
        // Any other playback kind, such as the stream playback loaded below, returns here and
        // leaves a running request alone.
        val playback = container.playback as? IdPlayback ?: return
        val videoId = playback.source
        job?.cancel()
        container.options[InternalOption.VIDEO_ID.value] = videoId
        job = scope.launch {
            // Once the container has loaded the playback, so the plugins that bind to it as it loads hear it.
            playback.trigger(PlayerInternalEvent.WILL_LOAD_MEDIA_METADATA.value)
            val options = container.options
            // A source that is not a number is sent as id -1. Quality falls back to MAX, and a
            // location is sent only when both latitude and longitude are Doubles.
            val result = videoService().getVideoInfo(
                videoId = videoId.toLongOrNull() ?: -1L,
                token = options[PlayerOption.TOKEN.value] as? String,
                quality = (options[PlayerOption.VIDEO_QUALITY.value] as? PlayerOption.QualityOption)
                    ?.let { Quality.valueOf(it.name) } ?: Quality.MAX,
                location = (options[PlayerOption.LATITUDE.value] as? Double)?.let { latitude ->
                    (options[PlayerOption.LONGITUDE.value] as? Double)?.let { Location(latitude, it) }
                },
                lastSessionId = SessionIdHolder.instance.lastSessionId,
            )
            // The identity check discards an answer for a playback the container has since
            // replaced, so a late request can neither load over nor stop the newer one.
            if (container.playback !== playback) return@launch
            when (result) {
                is VideoService.Result.Success -> loadStream(result)
                is VideoService.Result.Error -> {
                    PlayerLogger.instance.logError(name, "video session refused: ${result.exception.code}")
                    // The error code is also used as the message when the exception has none, and
                    // the service's extra data goes along with it.
                    playback.stopWithError(
                        ErrorInfo(result.exception.code, result.exception.message ?: result.exception.code, result.extraData.value, null)
                    )
                }
            }
        }
    }

    private fun loadStream(result: VideoService.Result.Success) {
        val videoInfo = result.videoInfo.toMediaInfo()
        val resource = videoInfo.mainResource
        val url = resource?.url
        // A session without a playable url ends the IdPlayback with "video-not-found", and the
        // session id is then not kept.
        if (url == null) {
            container.playback?.stopWithError(ErrorInfo("video-not-found", "The video has no stream to play.", null, null))
            return
        }
        // Stored so that the next request sends it as lastSessionId.
        result.session?.let { SessionIdHolder.instance.lastSessionId = it }
        // With DRM the stream is loaded as the DRM mime type; otherwise no mime type is given.
        val mimeType = if (videoInfo.hasDrm) PlayerMimeType.DRM.value else null
        // The stream playback hears of its resource as its source loads, before it sets up its player.
        val resourceListener = listenTo(container, InternalEvent.DID_LOAD_SOURCE.value) {
            container.playback?.trigger(PlayerInternalEvent.DID_LOAD_RESOURCE.value, bundleOf("videoInfo" to videoInfo))
        }
        val loaded = container.load(url, mimeType)
        // The listener lives only for this load call, so later source loads don't receive this
        // video's metadata.
        stopListening(resourceListener)
        // When the load fails, nothing is played.
        if (!loaded) return
        val streamPlayback = container.playback ?: return
        streamPlayback.play()
    }

    override fun destroy() {
        // Cancelling the scope stops any pending request before the plugin's listeners go away.
        scope.cancel()
        super.destroy()
    }

    companion object {
        const val name = "idPlugin"
        val entry = PluginEntry.Container(name) { IdPlugin(it) }
    }
}
