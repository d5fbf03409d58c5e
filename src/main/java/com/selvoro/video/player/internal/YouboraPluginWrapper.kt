/*
 * Wraps one optional Youbora analytics Plugin and forwards player, ad and error events to it. init
 * creates the plugin; start then attaches the ExoPlayer adapter, the IMA ads adapter and fresh
 * options; destroy drops it. Every other call reaches the plugin through ?. and does nothing while
 * none exists.
 */
package com.selvoro.video.player.internal

import android.annotation.SuppressLint
import android.content.Context
import com.selvoro.video.player.playback.AndyExoplayerPlayback
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.npaw.ima.ImaAdapter
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.plugin.Plugin
import io.meltaria.player.base.ErrorInfo

class YouboraPluginWrapper {

    private var plugin: Plugin? = null

    @SuppressLint("VisibleForTests")
    fun init(youboraOptionsFactory: YouboraOptionsFactory, applicationContext: Context) {
        // Without a videoSessionId init returns early, and any plugin already present is left in
        // place.
        if (!youboraOptionsFactory.hasValidOptions) {
            return
        }
        YouboraLog.setDebugLevel(YouboraLog.Level.VERBOSE)

        // The old plugin's adapters are removed before it is replaced so they are not left
        // attached.
        releasePlugin()
        plugin = Plugin(youboraOptionsFactory.buildOptions(), applicationContext).apply {
            fireInit()
        }
    }

    @SuppressLint("VisibleForTests")
    fun start(youboraOptionsFactory: YouboraOptionsFactory, exoplayerPlayback: Any) {
        // The player must be an AndyExoplayerPlayback backed by an ExoPlayer. Otherwise this
        // cast throws ClassCastException.
        val playback = exoplayerPlayback as AndyExoplayerPlayback
        val exoPlayer = playback.andyPlayer

        // If init has not created a plugin these assignments are skipped, yet the cast above still
        // runs.
        plugin?.adapter = YouboraStopSuppressingAdapter(exoPlayer).apply {
            bandwidthMeter = playback.bandwidthMeter
        }
        plugin?.adsAdapter = ImaAdapter()
        plugin?.options = youboraOptionsFactory.buildOptions()
        PlayerLogger.instance.logInfo(YOUBORA_LIB, "start")
    }

    private val YouboraOptionsFactory.hasValidOptions: Boolean
        get() = videoSessionId != null

    private fun releasePlugin() {
        plugin?.removeAdapter()
        plugin?.removeAdsAdapter()
        plugin = null
    }

    fun onAdError(adErrorEvent: AdErrorEvent?) {
        // as? turns any non-IMA ads adapter into null, so the event is ignored.
        val adapter = plugin?.adsAdapter as? ImaAdapter
        adapter?.onAdError(adErrorEvent)
    }

    fun onAdEvent(adEvent: AdEvent?) {
        val adapter = plugin?.adsAdapter as? ImaAdapter
        adapter?.onAdEvent(adEvent)
    }

    fun reportFatalError(errorInfo: ErrorInfo) {
        // A null extraData is sent and logged as an empty string.
        plugin?.fireFatalError(errorInfo.unifiedCode, errorInfo.unifiedMessage, errorInfo.extraData ?: "", null)
        PlayerLogger.instance.logError(YOUBORA_LIB, errorInfo.extraData ?: "")
    }

    fun sendEvent(eventName: String, dimensions: Map<String, Any?>) {
        // Dimensions without a value are left out; the others are sent as text.
        plugin?.adapter?.fireEvent(eventName, dimensions.filterValues { it != null }.mapValues { it.value.toString() })
    }

    /**
     * Only takes effect when the current adapter is the stop-suppressing one set in start.
     */
    fun setIgnoreAds(ignore: Boolean) {
        (plugin?.adapter as? YouboraStopSuppressingAdapter)?.setSuppressStop(ignore)
    }

    fun destroy() {
        releasePlugin()
        PlayerLogger.instance.logInfo(YOUBORA_LIB, "Destroy Youboralib")
    }

    fun updateOptions(youboraOptionsFactory: YouboraOptionsFactory) {
        plugin?.options = youboraOptionsFactory.buildOptions()
    }

    fun fireAdBreakStop() {
        // The ad-break stop is only sent when the ads adapter reports it has started; a null
        // plugin or adapter compares as false.
        if (plugin?.adsAdapter?.flags?.isStarted == true) {
            plugin?.adsAdapter?.fireAdBreakStop()
        }
    }

    fun firePause() {
        plugin?.adsAdapter?.firePause()
    }

    fun fireStop() {
        plugin?.fireStop()
    }

    fun fireAdStop() {
        if (plugin?.adsAdapter?.flags?.isStarted == true) {
            plugin?.adsAdapter?.fireStop()
        }
    }

    private companion object {
        private const val YOUBORA_LIB = "YouboraLib"
    }
}
