/*
 * Forwards playback, ad and error activity from the container's current playback to youboraLib.
 * Container events rebind the playback listeners and clear per-video state when the metrics
 * session's video session id changes. Playback events store video info, metrics and the DAI stream
 * id in fields, and each change rebuilds a YouboraOptionsFactory from those fields plus the
 * container options and pushes it. The expected order is: WILL_LOAD_MEDIA_METADATA initializes the
 * wrapper, DID_SETUP_PLAYER starts it, and DID_STOP marks it for re-initialization at the next
 * setup. Wrapper failures are caught and turned into youbora-internal-error events on the
 * playback.
 */
package com.selvoro.video.player.plugin.container.youbora

import android.os.Bundle
import androidx.core.os.bundleOf
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.internal.EnvironmentConfig
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.Resource
import com.selvoro.video.player.internal.UrlHostExtractor
import com.selvoro.video.player.internal.VideoInfo
import com.selvoro.video.player.internal.YouboraOptionsFactory
import com.selvoro.video.player.internal.YouboraPluginWrapper
import com.selvoro.video.player.internal.adErrorEvent
import com.selvoro.video.player.internal.adEvent
import com.selvoro.video.player.internal.advertisement
import com.selvoro.video.player.internal.getDaiAdsLoader
import com.selvoro.video.player.internal.getMetricsSession
import com.selvoro.video.player.playback.AndyExoplayerPlayback
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent

@Suppress("TooManyFunctions")
class YouboraPlugin(
    container: Container,
    private val youboraLib: YouboraPluginWrapper = YouboraPluginWrapper(),
) : ContainerPlugin(container, name = name) {
    /**
     * Holds the ids returned by listenTo for playback listeners only, so stopPlaybackEvents can
     * detach them when the playback changes. Container listeners are not tracked here and stay
     * bound.
     */
    private val playbackListenerIds = mutableListOf<String>()

    /**
     * Filled from DID_LOAD_MEDIA_METADATA or DID_LOAD_RESOURCE. A bundle without videoInfo keeps
     * the previous value, so only resetVideoInformation sets it back to null.
     */
    private var videoInfo: VideoInfo? = null
    /**
     * Set by daiAdsLoadedListener when a DAI ads manager loads.
     */
    private var streamId: String? = null
    private var playbackVersion: String? = null
    private var lastVideoSessionId: String? = null
    private var lastAdPosition: String? = null
    /**
     * Nullable so "no metrics yet" stays distinct from false until DID_LOAD_RESOURCE_METRICS
     * arrives.
     */
    private var wasFallbackUsed: Boolean? = null
    /**
     * While true, onAdEvent drops ad events; ad errors are still forwarded.
     */
    private var inBackground = false
    /**
     * Set on DID_STOP and consumed on the next DID_SETUP_PLAYER, which re-initializes the wrapper
     * before starting it.
     */
    private var needRestartAdapter = false
    /**
     * True from WILL_RENEW_RESOURCE until PLAYING or an error arrives. An error during this window
     * also stops the wrapper.
     */
    private var isRenewResource = false

    companion object {
        const val name = "youboraPlugin"
        val entry = PluginEntry.Container(name = name, ::YouboraPlugin)

        private const val ERROR_CODE = "errorCode"
        private const val ERROR_MESSAGE = "errorMessage"
        private const val SOURCE = "source"
        private const val NEW_SOURCE_EVENT_NAME = "New Source"
        private const val WILL_RENEW_RESOURCE_EVENT_NAME = "Renew Resource"
        private const val DAI_ERROR = "Dai Error"
    }

    init {
        bindContainerEvents(container)
    }

    /**
     * Null streamManager yields a null streamId. Options are pushed immediately so the wrapper
     * sees the id before playback.
     */
    private val daiAdsLoadedListener = AdsLoader.AdsLoadedListener { event: AdsManagerLoadedEvent ->
        val streamManager = event.streamManager
        streamId = streamManager?.streamId

        updateOptions()
    }

    private fun bindContainerEvents(container: Container) {
        // Old playback listeners are removed first so a replaced playback no longer reaches
        // youboraLib; a null new playback leaves nothing bound.
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) {
            stopPlaybackEvents()
            container.playback?.apply { bindPlaybackEvents(this) }
        }

        // Resets only when the session id differs. For example, last "a" and current "b" resets;
        // reloading a source within session "a" keeps videoInfo and metrics; null followed by null
        // does not reset.
        listenTo(container, InternalEvent.WILL_LOAD_SOURCE.value) {
            val currVideoSessionId = getCurrentVideoSessionId()

            if (currVideoSessionId != lastVideoSessionId) {
                resetVideoInformation()

                lastVideoSessionId = getCurrentVideoSessionId()
            }
        }

        listenTo(container, InternalEvent.DID_UPDATE_OPTIONS.value) {
            updateOptions()
        }

        listenTo(container, InternalEvent.DID_ENTER_BACKGROUND.value) {
            inBackground = true
        }

        listenTo(container, InternalEvent.DID_ENTER_FOREGROUND.value) {
            inBackground = false
        }
    }

    private fun bindPlaybackEvents(playback: Playback) {
        playbackListenerIds.addAll(
            listOf(
                listenTo(playback, PlayerInternalEvent.WILL_LOAD_MEDIA_METADATA.value) {
                    initYouboraLib()
                    updateOptions()
                },
                listenTo(playback, PlayerInternalEvent.DID_LOAD_MEDIA_METADATA.value) {
                    loadVideoInfo(it)
                    updateOptions()
                },
                listenTo(playback, PlayerInternalEvent.DID_LOAD_RESOURCE.value) {
                    loadVideoInfo(it)
                    updateOptions()
                },
                listenTo(playback, PlayerInternalEvent.DID_LOAD_RESOURCE_METRICS.value) {
                    loadMetrics(it)
                },
                listenTo(playback, PlayerInternalEvent.DID_LOAD_DAI_ADS_LOADER.value) {
                    getDaiAdsLoader()?.addAdsLoadedListener(daiAdsLoadedListener)
                },
                listenTo(playback, Event.ERROR.value, ::handleError),
                listenTo(playback, InternalEvent.DAI_LOAD_ERROR.value, ::handleDaiError),
                listenTo(playback, Event.DID_STOP.value) {
                    handleAdapterRestart()
                    youboraLib.fireStop()
                },
                listenTo(playback, Event.DID_PAUSE.value) {
                    youboraLib.firePause()
                },
                listenTo(playback, PlayerInternalEvent.DID_SETUP_PLAYER.value) {
                    // Ads stay ignored during setup until PLAYING re-enables them; a restart, if
                    // pending, runs before onSetupPlayer starts the session.
                    youboraLib.setIgnoreAds(true)
                    restartAdapterIfNeeded()
                    onSetupPlayer()
                },
                listenTo(playback, Event.PLAYING.value) {
                    // Reaching PLAYING also ends any renew window.
                    youboraLib.setIgnoreAds(false)
                    isRenewResource = false
                },
                listenTo(playback, Event.WATCH_SESSION_END.value) {
                    youboraLib.fireStop()
                },
                listenTo(playback, InternalEvent.WILL_CHANGE_SOURCE.value) {
                    fireNewSource(it)
                    youboraLib.setIgnoreAds(true)
                },
                listenTo(playback, InternalEvent.WILL_RENEW_RESOURCE.value) {
                    fireRenewSource(it)
                    isRenewResource = true
                    youboraLib.setIgnoreAds(true)
                },
                listenTo(playback, PlayerInternalEvent.DID_RECEIVE_AD_EVENT.value, ::onAdEvent),
                listenTo(playback, PlayerEvent.DID_LOAD_AD.value) {
                    lastAdPosition = it.advertisement?.position
                },
                listenTo(playback, PlayerEvent.DFP_DID_DISCARD_AD_BREAK.value) {
                    if (lastAdPosition == "pos-roll") {
                        youboraLib.fireAdStop()
                    } else {
                        youboraLib.fireAdBreakStop()
                    }
                },
                listenTo(playback, PlayerInternalEvent.DID_RECEIVE_AD_ERROR.value, ::onAdErrorEvent),
            ),
        )
    }

    /**
     * Sends nothing unless both newSource and errorInfo are present. The source becomes the URL
     * host, or an empty string when the url or the extracted host is null.
     */
    private fun fireNewSource(args: Bundle?) {
        val newSource = args?.getParcelable<Resource>("newSource") ?: return
        val errorInfo = args.getParcelable<ErrorInfo>("errorInfo") ?: return

        val extras = mutableMapOf<String, Any?>(
            SOURCE to newSource.url?.let { with(UrlHostExtractor) { it.extractHost() } }.orEmpty(),
            ERROR_CODE to errorInfo.unifiedCode,
            ERROR_MESSAGE to errorInfo.unifiedMessage,
        )

        youboraLib.sendEvent(NEW_SOURCE_EVENT_NAME, extras)
    }

    /**
     * Sends nothing when renewReason is missing; the caller still sets isRenewResource and ignores
     * ads.
     */
    private fun fireRenewSource(args: Bundle?) {
        val errorInfo = args?.getParcelable<ErrorInfo>("renewReason") ?: return

        val extras = mutableMapOf<String, Any?>(
            ERROR_CODE to errorInfo.unifiedCode,
            ERROR_MESSAGE to errorInfo.unifiedMessage,
        )

        youboraLib.sendEvent(WILL_RENEW_RESOURCE_EVENT_NAME, extras)
    }

    /**
     * Null when sharedData has no metrics session.
     */
    private fun getCurrentVideoSessionId(): String? = container.sharedData.getMetricsSession()?.videoSessionId

    private fun getDaiAdsLoader() = container.options.getDaiAdsLoader()

    /**
     * Null when the option is unset or not a Boolean.
     */
    private fun getDisableAds() = container.options[PlayerOption.DISABLE_ADS.value] as? Boolean

    /**
     * Null when the current playback is not an AndyExoplayerPlayback, which blocks onSetupPlayer.
     */
    private fun getExoplayerPlayback() = (container.playback as? AndyExoplayerPlayback?)

    private fun getGloboId() = container.options[PlayerOption.GLOBO_ID.value]?.toString()

    private fun getSource() = container.options.source

    private fun getYouboraAccount() = EnvironmentConfig.fromOptions(container.options).youboraAccount

    private fun handleAdapterRestart() {
        needRestartAdapter = true
    }

    /**
     * A missing ErrorInfo is thrown on purpose so it goes through sendInternalErrorLog like any
     * other failure. Only the message is sent, not the code.
     */
    private fun handleDaiError(args: Bundle?) {
        try {
            val errorInfo = args?.getParcelable<ErrorInfo>(Event.ERROR.value) ?: throw Exception("ErrorInfo is null")

            val extras = mutableMapOf<String, Any?>(
                ERROR_MESSAGE to errorInfo.unifiedMessage,
            )

            youboraLib.sendEvent(DAI_ERROR, extras)
        } catch (exception: Exception) {
            sendInternalErrorLog("Error on handleDaiError", exception)
        }
    }

    /**
     * Each error is reported as fatal. If a renew was in progress, the error ends it: ads tracking
     * resumes, the wrapper is stopped and the flag is cleared.
     */
    private fun handleError(args: Bundle?) {
        try {
            val errorInfo = args?.getParcelable<ErrorInfo>(Event.ERROR.value) ?: throw Exception("ErrorInfo is null")

            youboraLib.reportFatalError(errorInfo)

            if (isRenewResource) {
                youboraLib.setIgnoreAds(false)
                youboraLib.fireStop()

                isRenewResource = false
            }
        } catch (exception: Exception) {
            sendInternalErrorLog("Error on handleError", exception)
        }
    }

    /**
     * Builds options from the fields as they stand at this moment, so values that arrive later
     * only reach the wrapper through updateOptions.
     */
    private fun initYouboraLib() {
        try {
            youboraLib.init(
                YouboraOptionsFactory(
                    videoInfo = videoInfo,
                    exoplayerPlayback = getExoplayerPlayback(),
                    videoSessionId = getCurrentVideoSessionId(),
                    youboraAccount = getYouboraAccount(),
                    globoId = getGloboId(),
                    source = getSource(),
                    disableAds = getDisableAds(),
                    streamId = streamId,
                    playbackVersion = playbackVersion,
                    wasFallbackUsed = wasFallbackUsed,
                ),
                applicationContext = applicationContext,
            )

            PlayerLogger.instance.logDebug(name, "Init youbora plugin")
        } catch (exception: Exception) {
            sendInternalErrorLog("Error on initYoubora", exception)
        }
    }

    /**
     * playbackVersion is overwritten only when present. wasFallbackUsed is set for any non-null
     * bundle, and Bundle.getBoolean gives false when the key is missing.
     */
    private fun loadMetrics(args: Bundle?) {
        args?.getString("playbackVersion")?.let { playbackVersion = it }
        args?.let { wasFallbackUsed = it.getBoolean("fallbackUsed") }

        updateOptions()
    }

    private fun loadVideoInfo(args: Bundle?) {
        args?.getParcelable<VideoInfo>("videoInfo")?.let { videoInfo = it }
    }

    private fun onAdErrorEvent(args: Bundle?) {
        youboraLib.onAdError(args.adErrorEvent)
    }

    /**
     * Background ad events are dropped; onAdErrorEvent has no such check.
     */
    private fun onAdEvent(args: Bundle?) {
        if (inBackground) return

        youboraLib.onAdEvent(args.adEvent)
    }

    /**
     * Quietly skips the start unless both an AndyExoplayerPlayback and a loaded videoInfo exist.
     */
    private fun onSetupPlayer() {
        val exoplayerPlayback = getExoplayerPlayback() ?: return
        val videoInfo = this.videoInfo ?: return

        setupYoubora(exoplayerPlayback, videoInfo)
    }

    /**
     * Clears only per-video data; inBackground, isRenewResource and the playback listeners are
     * kept. The DAI listener is detached so the next DID_LOAD_DAI_ADS_LOADER can attach it again.
     */
    private fun resetVideoInformation() {
        videoInfo = null
        streamId = null
        playbackVersion = null
        wasFallbackUsed = null
        needRestartAdapter = false
        lastAdPosition = null

        getDaiAdsLoader()?.removeAdsLoadedListener(daiAdsLoadedListener)

        PlayerLogger.instance.logInfo(name, "video information reset")
    }

    /**
     * Example: DID_STOP sets the flag; the next DID_SETUP_PLAYER runs init and updateOptions,
     * clears the flag, then onSetupPlayer starts. A second setup without a stop skips this.
     */
    private fun restartAdapterIfNeeded() {
        if (needRestartAdapter) {
            initYouboraLib()
            updateOptions()

            needRestartAdapter = false
        }
    }

    /**
     * Example message: "Error on handleError. ErrorInfo is null". The event is triggered only when
     * a playback exists, but it is logged in either case.
     */
    private fun sendInternalErrorLog(prefixMessage: String, exception: Exception) {
        val errorMessage = "$prefixMessage. ${exception.message.orEmpty()}"
        val errorInfo = ErrorInfo("youbora-internal-error", errorMessage, exception.stackTraceToString(), null)

        val args = bundleOf(Event.ERROR.value to errorInfo)

        container.playback?.trigger(PlayerInternalEvent.YOUBORA_INTERNAL_ERROR.value, args)

        PlayerLogger.instance.logError(name, errorMessage, exception)
    }

    /**
     * The playback is passed twice, inside the factory and directly. Any exception is reported,
     * not rethrown.
     */
    private fun setupYoubora(exoPlayerPlayback: AndyExoplayerPlayback, videoInfo: VideoInfo) {
        try {
            youboraLib.start(
                youboraOptionsFactory = YouboraOptionsFactory(
                    videoInfo = videoInfo,
                    exoplayerPlayback = exoPlayerPlayback,
                    videoSessionId = getCurrentVideoSessionId(),
                    youboraAccount = getYouboraAccount(),
                    globoId = getGloboId(),
                    source = getSource(),
                    disableAds = getDisableAds(),
                    streamId = streamId,
                    playbackVersion = playbackVersion,
                    wasFallbackUsed = wasFallbackUsed,
                ),
                exoplayerPlayback = exoPlayerPlayback,
            )
        } catch (exception: Exception) {
            sendInternalErrorLog("Error on startYoubora", exception)
        }
    }

    /**
     * The list is cleared after detaching so the same ids are not stopped again on the next
     * playback change.
     */
    private fun stopPlaybackEvents() {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
    }

    /**
     * Rebuilds a full factory on every call, with no diffing, and is not wrapped in try, unlike
     * init, start and destroy.
     */
    private fun updateOptions() {
        youboraLib.updateOptions(
            youboraOptionsFactory = YouboraOptionsFactory(
                videoInfo = videoInfo,
                exoplayerPlayback = getExoplayerPlayback(),
                videoSessionId = getCurrentVideoSessionId(),
                youboraAccount = getYouboraAccount(),
                globoId = getGloboId(),
                source = getSource(),
                disableAds = getDisableAds(),
                streamId = streamId,
                playbackVersion = playbackVersion,
                wasFallbackUsed = wasFallbackUsed,
            ),
        )
    }

    /**
     * The DAI listener is removed before super.destroy. A failing wrapper destroy is still
     * reported through the playback, if one exists.
     */
    override fun destroy() {
        getDaiAdsLoader()?.removeAdsLoadedListener(daiAdsLoadedListener)

        super.destroy()

        try {
            youboraLib.destroy()
        } catch (exception: Exception) {
            sendInternalErrorLog("Error on destroyYoubora", exception)
        }
    }
}
