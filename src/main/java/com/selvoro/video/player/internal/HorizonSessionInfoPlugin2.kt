/*
 * Reports session details to the Horizon event reporter each time a playback finishes loading a
 * resource. When the active playback changes, the plugin subscribes to that playback's
 * DID_LOAD_RESOURCE event and reads a VideoInfo2 from the event bundle. Once the base class
 * supplies a session id, it sends a session schema that combines the id, the video info and the
 * player id.
 */
package com.selvoro.video.player.internal

import android.os.Bundle
import com.selvoro.video.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry

internal class HorizonSessionInfoPlugin2(
    core: Core,
    private val horizonClientWrapper: HorizonEventReporter
) : CorePluginBase(core, "horizonsessioninfoplugin") {

    /**
     * Listens to [InternalEvent.DID_LOAD_RESOURCE] and extracts the `videoInfo` from it. After that,
     * [sendSessionInfo] is called inside [CorePluginBase.runWithSessionId], using the
     * [CorePluginBase.playerId].
     */
    override fun onActivePlaybackChanged(playback: Playback) {
        super.onActivePlaybackChanged(playback)

        // Each playback change adds one listener, and its id is recorded in playbackListenerIds.
        playbackListenerIds.add(
            listenTo(playback, InternalEvent.DID_LOAD_RESOURCE.value) { userInfo: Bundle? ->
                userInfo?.getParcelable<VideoInfo2>("videoInfo")?.let {
                    fetchSessionInfo(it)
                }
            }
        )
    }

    private fun fetchSessionInfo(videoInfo: VideoInfo2) {
        runWithSessionId {
            sendSessionInfo(it, videoInfo)
        }
    }

    private fun sendSessionInfo(
        sessionId: String,
        videoInfo: VideoInfo2
    ) {
        // disableAds comes from the core options through isLiveStream, and downloadedSession is
        // always false for this plugin.
        horizonClientWrapper.send(
            schema = HorizonSessionSchema(
                videoSessionId = sessionId,
                videoInfo = videoInfo,
                playerId = playerId,
                disableAds = isLiveStream,
                downloadedSession = false
            )
        )
    }

    /**
     * Reads the ad-disable setting from the core options at send time rather than caching it.
     */
    private val isLiveStream: Boolean
        get() = core.options.isDisableAds()

    companion object {
        // The factory builds each instance with a reporter that wraps the shared
        // CorePluginBase.horizonClient.
        private val PLUGIN_ENTRY = PluginEntry.Core(name = "horizonsessioninfoplugin") {
            HorizonSessionInfoPlugin2(
                core = it,
                horizonClientWrapper = HorizonEventReporter(CorePluginBase.horizonClient)
            )
        }

        /**
         * Associate the plugin with the corresponding name to MeltariaPlayer.
         */
        val entry: PluginEntry.Core
            get() = PLUGIN_ENTRY
    }
}
