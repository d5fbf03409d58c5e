/*
 * Forwards ad-load events from the active playback to the Horizon reporter. Whenever the active
 * playback changes, the plugin subscribes to DID_LOAD_AD on it. The handler takes the ad info out
 * of the event bundle and sends it as an AdsInfoEvent, tagged with the current session id.
 */
package com.selvoro.video.player.plugin.core.horizon.ads

import android.os.Bundle
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.internal.AdsInfo
import com.selvoro.video.player.internal.AdsInfoEvent
import com.selvoro.video.player.internal.CorePluginBase
import com.selvoro.video.player.internal.HorizonEventReporter
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry

class HorizonAdsInfoPlugin(
    core: Core,
    private val horizonClientWrapper: HorizonEventReporter
) : CorePluginBase(core, "horizonadsinfoplugin") {

    companion object {
        val entry = PluginEntry.Core("horizonadsinfoplugin") {
            HorizonAdsInfoPlugin(it, HorizonEventReporter(CorePluginBase.horizonClient))
        }
    }

    override fun onActivePlaybackChanged(playback: Playback) {
        super.onActivePlaybackChanged(playback)
        // One ad listener is added for each newly active playback, after the base class has
        // handled the switch. Its id is kept in playbackListenerIds.
        playbackListenerIds.add(listenTo(playback, PlayerEvent.DID_LOAD_AD.value, ::handleEvent))
    }

    /**
     * An event is sent only when the bundle carries an "advertisement" entry. That entry is cast
     * to AdsInfo and tagged with the id from runWithSessionId.
     */
    private fun handleEvent(bundle: Bundle?) {
        runWithSessionId { id ->
            bundle?.let { event ->
                event.getSerializable("advertisement")?.let { info ->
                    sendAdsInfo(id, info as AdsInfo)
                }
            }
        }
    }

    /**
     * The session id and the ad info are wrapped together in one AdsInfoEvent and sent through the
     * reporter given to the constructor.
     */
    private fun sendAdsInfo(id: String, adsInfo: AdsInfo) {
        val event = AdsInfoEvent(id, adsInfo)
        horizonClientWrapper.send(event)
    }
}
