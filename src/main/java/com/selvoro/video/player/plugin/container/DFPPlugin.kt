/*
 * Coordinates IMA ad breaks for a player container. When the content playback reports READY with a
 * nonzero videoId, the plugin first clears any earlier ad state. It then builds the ad views,
 * display container and loader, and stashes the content playback while a DFPPlayback takes its
 * place. Finally it requests ads through a built tag URL. Ad manager events then show or hide the
 * ad layer and forward player events. On content resume, timeout or error, the stashed playback is
 * put back and the events it raised during the break are replayed. Fields such as videoPlayback,
 * adsManager and the pause and completion flags are shared across these callbacks, so resetAds
 * must run before each new setup.
 */
package com.selvoro.video.player.plugin.container

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.R
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.PlayerOptionsUtils
import com.selvoro.video.player.internal.UrlUtils
import com.selvoro.video.player.internal.ViewUtils
import com.selvoro.video.player.playback.DFPPlayback
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.ui.PlayerView
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import io.meltaria.player.utils.withPayload
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

/**
 * The injected imaSdkFactory creates the settings, loader and request, while the display container
 * and SDK-owned player come from static ImaSdkFactory calls.
 */
@Suppress("TooManyFunctions", "LargeClass", "ComplexMethod")
open class DFPPlugin(container: Container, private val imaSdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()) : ContainerPlugin(container, name = name) {

    companion object {
        const val name = "dfpPlugin"
        /**
         * The registered factory builds the plugin with the default ImaSdkFactory instance.
         */
        val entry: PluginEntry.Container = PluginEntry.Container(name) { DFPPlugin(it) }
        /**
         * Bundle key under which an AdPayload travels with ad events; DFP_AD_ERROR is the key for
         * the AdErrorWrapper sent with AD_ERROR.
         */
        const val ADVERTISEMENT = "advertisement"
        const val DFP_AD_ERROR = "dfp_ad_error"
    }

    /**
     * Last-resort values for adAccountId and adCmsId, used only when neither the container options
     * nor adInfo supply one.
     */
    val DEFAULT_ACCOUNT_ID = "YOUR_AD_ACCOUNT_ID"
    val DEFAULT_CMS_ID = "YOUR_AD_CMS_ID"

    /**
     * The Handler binds to the constructing thread's Looper and carries both the deferred ad setup
     * and the start timeout.
     */
    private val handler = Handler()

    /**
     * Milliseconds between the manager loading and handleTimeout checking whether any handled ad
     * event has arrived.
     */
    private val adsManagerInitialPauseTimeout = 3000L

    private val adsManagerTimeoutRunnable = Runnable { handleTimeout() }

    var adsManager: AdsManager? = null
    /**
     * Set by handleEvent after any handled event type and read by handleTimeout; resetAds clears
     * it for the next ad session.
     */
    private var adsManagerEventTriggered = false
    /**
     * Set when the content completes, so restoreVideoPlayback does not restart finished content.
     * Only a non-DFP playback's WILL_PLAY clears it again.
     */
    private var videoWasComplete = false
    /**
     * Recorded when the content is swapped out and updated by pause and play, so
     * restoreVideoPlayback resumes content only if it was playing.
     */
    private var isVideoPlaybackPaused = false
    /**
     * Holds the content playback while a DFPPlayback is installed. Non-null means a swap is in
     * effect, and replaceVideoPlayback swaps only while this is null.
     */
    private var videoPlayback: Playback? = null
    internal var adsLoader: AdsLoader? = null
    private var adSurfaceViewController: FrameLayout? = null
    private var adVideoViewController: FrameLayout? = null
    private var adDisplayContainer: AdDisplayContainer? = null
    private var defaultImaSdkSettingsField: ImaSdkSettings? = null
    private var inBackground = false
    private var isInPiPMode = false

    /**
     * Ad settings taken from resource metadata; every option getter below falls back to it when
     * the container options lack a value.
     */
    private var adInfo: AdInfo? = null
    /**
     * Zero means no video is known, and onPlaybackReady then skips ad setup entirely.
     */
    var videoId: Int = 0

    private var changePlaybackEventId = ""
    private var playbackEvents = mutableListOf<String>()

    /**
     * Listener ids on the stashed content playback. While the break lasts, pendingEvents queues
     * each of the eventsToRerun that it raises, for replay on restore.
     */
    private val videoPlaybackListenerIds = mutableListOf<String>()
    private val pendingEvents: Queue<PendingEvent> = LinkedBlockingQueue()
    private val eventsToRerun = setOf(
            Event.PLAYING.value,
            InternalEvent.DID_FIND_AUDIO.value,
            InternalEvent.DID_FIND_SUBTITLE.value)

    private var adViewGroup: ViewGroup? = null

    /**
     * Lazily inflated once and reused. requestAd puts it into the ad container, onPause shows it,
     * and a click resumes the ad manager.
     */
    open val playButton: ImageButton by lazy {
        val button = LayoutInflater.from(applicationContext).inflate(R.layout.button_plugin, null) as ImageButton
        button.setImageResource(R.drawable.andy_play_button)
        button
    }

    init {
        bindEventListeners()
    }

    private fun bindEventListeners() {
        // Drops the previous DID_CHANGE_PLAYBACK listener before adding a new one, so the handler
        // is never registered twice.
        stopListening(changePlaybackEventId)
        changePlaybackEventId = listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) {
            bindPlayBackEvents()
        }
        listenTo(container, InternalEvent.DID_ENTER_BACKGROUND.value) {
            // Besides recording the state, entering the background discards a running break unless
            // the options ask to keep it.
            inBackground = true
            if (shouldDiscardAdBreak) {
                adsManager?.discardAdBreak()
            }
        }
        listenTo(container, InternalEvent.DID_ENTER_FOREGROUND.value) {
            inBackground = false
        }
        // Picture-in-picture hides the ad video frame, and exiting it shows the frame again.
        listenTo(container, Event.DID_ENTER_PIP.value) {
            isInPiPMode = true
            setAdsButtonsVisibility()
        }
        listenTo(container, Event.DID_EXIT_PIP.value) {
            isInPiPMode = false
            setAdsButtonsVisibility()
        }
    }

    private fun bindPlayBackEvents() {
        // Listeners on the previous playback are removed first, so only the current playback's
        // events reach these handlers.
        playbackEvents.forEach { stopListening(it) }
        playbackEvents.clear()

        container.playback?.let {
            playbackEvents.add(listenTo(it, Event.DID_COMPLETE.value) {
                onVideoComplete()
            })

            playbackEvents.add(listenTo(it, Event.READY.value) {
                onPlaybackReady()
            })

            playbackEvents.add(listenTo(it, com.selvoro.video.player.base.InternalEvent.DID_LOAD_RESOURCE.value) { bundle ->
                onMetadataUpdate(bundle)
            })

            // On a DFPPlayback, stop, pause and play are forwarded to the ad manager. On content
            // playback, only WILL_PLAY is watched, to clear the completion flag.
            if (it is DFPPlayback) {
                playbackEvents.add(listenTo(it, Event.WILL_STOP.value) { onStop() })

                playbackEvents.add(listenTo(it, Event.WILL_PAUSE.value) { onPause() })

                playbackEvents.add(listenTo(it, Event.WILL_PLAY.value) { onPlay() })
            } else {
                playbackEvents.add(listenTo(it, Event.WILL_PLAY.value) { videoWasComplete = false })
            }
        }
    }

    private fun changeDFPContainerVisibility(isVisible: Boolean) {
        adViewGroup?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun createAdControllerViews(view: ViewGroup) {
        // Two full-size frames: the surface frame hosts the SDK-owned player and the video frame
        // becomes the display container. Adding the video frame last keeps it above the surface.
        adVideoViewController = FrameLayout(applicationContext)

        adSurfaceViewController = FrameLayout(applicationContext)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adSurfaceViewController?.layoutParams = params
        adVideoViewController?.layoutParams = params

        setAdsButtonsVisibility()

        view.addView(adSurfaceViewController)
        view.addView(adVideoViewController)
    }

    private fun destroyAdsManager() {
        PlayerLogger.i(name, "destroyAdsManager")
        adsManager?.destroy()
        adsManager = null
    }

    /**
     * True only when the app is in the background and the options do not ask to keep ad breaks
     * there.
     */
    private val shouldDiscardAdBreak: Boolean
        get() = inBackground && !PlayerOptionsUtils.keepAdBreakOnBackground(container.options)

    private fun getVideoAdContainer(): ViewGroup {
        // Casts the playback view to PlayerView; any failure here surfaces in initializeAd's catch
        // as AD_ERROR.
        val adViewGroup = (container.playback?.view as PlayerView).adViewGroup
        createAdControllerViews(adViewGroup)
        return adViewGroup
    }

    private fun getVideoAdPlayer(): VideoAdPlayer {
        return ImaSdkFactory.createSdkOwnedPlayer(applicationContext, adSurfaceViewController)
    }

    //region Ad Events
    private fun handleEvent(event: AdEvent?) {
        // Any type matched below marks the manager as active, which keeps handleTimeout from
        // restoring content.
        var eventHandled = false
        event?.let {
            PlayerLogger.d(name, "Dfp Event: ${it.type.name}")
            when (it.type) {
                AdEvent.AdEventType.LOADED -> {
                    // Automatically play the ad once it is loaded.
                    eventHandled = true
                    setupAdsManager()
                }
                // Content pause starts a break by showing the ad layer and swapping playback,
                // unless the app is in the background and the break is discarded.
                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    eventHandled = true
                    if (shouldDiscardAdBreak) {
                        adsManager?.discardAdBreak()
                    } else {
                        val adPayload = it.ad?.let {
                            AdPayload(
                                it,
                                adUnit ?: "",
                                adAccountId,
                                adCmsId,
                                customParams)
                        }
                        setupDFPPlayback(adPayload)
                    }
                }
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                    eventHandled = true
                    val adPayload = it.ad?.let {
                        AdPayload(
                            it,
                            adUnit ?: "",
                            adAccountId,
                            adCmsId,
                            customParams)
                    }
                    restoreVideoPlayback(adPayload)
                }
                AdEvent.AdEventType.COMPLETED -> {
                    eventHandled = true
                    onCompleted()
                }
                AdEvent.AdEventType.STARTED -> {
                    eventHandled = true
                    onAdStarted(it.ad)
                }
                AdEvent.AdEventType.PAUSED -> {
                    eventHandled = true
                    onAdPaused()
                }
                AdEvent.AdEventType.RESUMED -> {
                    eventHandled = true
                    onAdResumed()
                }
                AdEvent.AdEventType.CLICKED -> {
                    eventHandled = true
                    onAdClicked()
                }
                AdEvent.AdEventType.SKIPPED -> {
                    eventHandled = true
                    onAdSkipped()
                }
                // A tap on the ad resumes the manager, for example after a pause.
                AdEvent.AdEventType.TAPPED -> {
                    eventHandled = true
                    adsManager?.resume()
                }
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    eventHandled = true
                    onCompleteAllAds()
                }
                else -> PlayerLogger.d(name, "Event not handled: ${it.adData}")
            }
            if (eventHandled) {
                adsManagerEventTriggered = true
            }
        }
    }

    private fun handleTimeout() {
        // Acts only if no handled event arrived within the timeout: it reports AD_ERROR and hands
        // control back to the content.
        if (!adsManagerEventTriggered) {
            PlayerLogger.w(name, "Dfp start timeout")
            triggerInternalAdEvent(com.selvoro.video.player.base.InternalEvent.AD_ERROR)
            restoreVideoPlayback()
        }
    }
    //endregion

    //region Ad Setup
    private fun initializeAd() {
        // The order matters. The views must exist before the display container and SDK player use
        // them, and loader listeners must be attached before the request. replaceVideoPlayback
        // must run before requestAd, which returns early while no content playback is stashed.
        try {
            adViewGroup = getVideoAdContainer()
            adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(adVideoViewController, getVideoAdPlayer())
            adsLoader = imaSdkFactory.createAdsLoader(applicationContext, defaultImaSdkSettings, adDisplayContainer)
            bindAdsLoaderListeners()
            triggerInternalAdEvent(com.selvoro.video.player.base.InternalEvent.DID_LOAD_ADS_LOADER)
            replaceVideoPlayback()
            requestAd()
        } catch (ex: Exception) {
            // Any exception from these steps is reported to the container as AD_ERROR.
            triggerInternalAdEvent(com.selvoro.video.player.base.InternalEvent.AD_ERROR)
        }
    }

    private fun onAdClicked() {
        PlayerLogger.d(name, "onClicked")
        triggerAdEvent(PlayerEvent.DID_CLICK_AD)
    }

    private fun onAdPaused() {
        PlayerLogger.d(name, "Ads paused")
        triggerAdEvent(PlayerEvent.DID_PAUSE_AD)
    }

    private fun onAdResumed() {
        PlayerLogger.d(name, "Ads resumed")
        playButton.visibility = View.GONE
        // During a break container.playback is the DFPPlayback, so this plays the ad playback and
        // not the content.
        container.playback?.play()
        triggerAdEvent(PlayerEvent.DID_RESUME_AD)
    }

    private fun onAdSkipped() {
        PlayerLogger.d(name, "onSkipped")
        triggerAdEvent(PlayerEvent.DID_SKIP_AD)
    }

    private fun onAdStarted(ad: Ad) {
        PlayerLogger.d(name, "onAdStarted")
        playButton.visibility = View.GONE
        container.playback?.play()
        // Forwards PLAYING_AD with an AdPayload built from the started ad and the current option
        // values, using an empty ad unit when none is set.
        triggerAdEvent(PlayerEvent.PLAYING_AD, Bundle().withPayload(ADVERTISEMENT to AdPayload(ad, adUnit ?: "", adAccountId, adCmsId, customParams)))
    }

    private fun onCompleted() {
        triggerAdEvent(PlayerEvent.DFP_WILL_REMOVE_AD_CONTENT)
    }

    /**
     * Reached only from a DFPPlayback's WILL_PAUSE. It pauses the manager and brings the play
     * button in front of the ad.
     */
    private fun onPause() {
        PlayerLogger.d(name, "onPause")
        isVideoPlaybackPaused = true
        adsManager?.pause()
        playButton.visibility = View.VISIBLE
        playButton.bringToFront()
    }

    private fun onPlay() {
        isVideoPlaybackPaused = false
        adsManager?.resume()
    }

    /**
     * Setup is posted with a 1 ms delay, so it runs on a later turn of the looper rather than
     * inside the READY dispatch. It then needs an ad unit and ads to be enabled.
     */
    private fun onPlaybackReady() {
        PlayerLogger.d(name, "onPlaybackReady: $videoId")
        if (videoId != 0) {
            handler.postDelayed({
                resetAds()
                if (adUnit != null && !adsDisabled) {
                    initializeAd()
                }
            }, 1)
        }
    }

    private fun onStop() {
        PlayerLogger.d(name, "onStop")
        // Stops the stashed content playback, if any, and then tears down all ad state.
        videoPlayback?.stop()
        resetAds()
    }

    private fun onVideoComplete() {
        videoWasComplete = true
        // Telling the loader the content has ended lets it schedule any ad that follows the
        // content.
        adsLoader?.contentComplete()
    }

    private fun replaceVideoPlayback() {
        // Runs once per ad session: a second call while content is already stashed does nothing.
        if (videoPlayback == null) {
            videoPlayback = container.playback
            pendingEvents.clear()
            videoPlayback?.let {
                videoPlaybackListenerIds += eventsToRerun.map { eventName ->
                    listenTo(it, eventName) { bundle -> pendingEvents.offer(PendingEvent(eventName, bundle)) }
                }
            }
            // Reads the paused state before calling pause, so a video paused by the user stays
            // paused after the break.
            isVideoPlaybackPaused = container.playback?.state == Playback.State.PAUSED
            val isPlaybackPausing = container.playback?.pause() == true
            // Content that was not paused and refuses pause is stopped instead; for example, a
            // playback whose pause returns false gets stop.
            if (!isVideoPlaybackPaused && !isPlaybackPausing) {
                container.playback?.stop()
            }
            triggerAdEvent(PlayerEvent.WILL_PLAY_AD)
            container.playback =  DFPPlayback()
        }
    }

    private fun rerunEvents(playback: Playback) {
        // Replays queued events in arrival order; the queue itself is not drained here and is
        // cleared by the caller.
        pendingEvents.forEach { playback.trigger(it.event, it.bundle) }
    }

    private fun resetAds() {
        PlayerLogger.i(name, "resetAds")
        // Cancels the timeout first, so it cannot fire against a manager and containers that are
        // being torn down.
        handler.removeCallbacks(adsManagerTimeoutRunnable)
        destroyAdsManager()
        adDisplayContainer?.player?.release()
        adDisplayContainer?.destroy()
        adDisplayContainer = null
        adsLoader?.contentComplete()
        adsLoader = null
        // Drops the reference to the stashed playback without reinstalling it in the container.
        videoPlayback = null
        adsManagerEventTriggered = false
        adViewGroup = null
    }

    private fun restoreVideoPlayback(adPayload: AdPayload? = null) {
        // Safe to call with nothing stashed: the ad layer is hidden and the resume events are
        // sent, but the playback swap below is skipped.
        changeDFPContainerVisibility(false)
        triggerAdEvent(PlayerEvent.DFP_DID_RESUME_CONTENT, adPayload?.let { Bundle().withPayload(ADVERTISEMENT to it) } )
        triggerAdEvent(PlayerEvent.DFP_DID_REMOVE_AD_CONTENT)
        container.trigger(InternalEvent.ENABLE_MEDIA_CONTROL.value)
        // Capture listeners are removed before the replay, because rerunEvents triggers on that
        // same playback and would otherwise queue the replayed events again.
        stopVideoPlaybackListeners()
        if (videoPlayback != null) {
            (container.playback as? DFPPlayback)?.destroy()
            container.playback = videoPlayback
            container.playback?.let(::rerunEvents)
            videoPlayback = null
            // Content restarts only if it neither completed nor was paused when the break began.
            if (!videoWasComplete && !isVideoPlaybackPaused) {
                container.playback?.play()
            }
        }
        pendingEvents.clear()
    }

    private fun setAdsButtonsVisibility() {
        adVideoViewController?.visibility = if (!isInPiPMode) View.VISIBLE else View.GONE
    }

    private fun setupAdsManager() {
        // With a loaded manager that has no current ad, this returns without announcing or
        // starting; otherwise DID_LOAD_AD is sent and the manager starts.
        adsManager?.let {
            val adPayload = it.currentAd?.let {
                AdPayload(
                    it, adUnit.toString(),
                    adAccountId,
                    adCmsId,
                    customParams)
            } ?: return
            triggerAdEvent(PlayerEvent.DID_LOAD_AD, Bundle().withPayload(ADVERTISEMENT to adPayload))
        }
        adsManager?.start()
    }

    private fun setupDFPPlayback(adPayload: AdPayload?) {
        changeDFPContainerVisibility(true)
        // Media controls are disabled for the break and re-enabled in restoreVideoPlayback.
        container.trigger(InternalEvent.DISABLE_MEDIA_CONTROL.value)
        replaceVideoPlayback()
        triggerAdEvent(PlayerEvent.DFP_DID_PAUSE_CONTENT, Bundle().withPayload(ADVERTISEMENT to adPayload))
    }

    internal fun bindAdsLoaderListeners() {
        // Both loader errors and later manager errors go through onAdError, which restores the
        // content.
        adsLoader?.addAdErrorListener { onAdError(AdErrorWrapper(it)) }
        adsLoader?.addAdsLoadedListener { onAdsManagerLoaded(it) }
    }

    open fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        // Listeners are attached before init, so no manager event is missed; the timeout is then
        // armed from this point.
        adsManager = event.adsManager

        adsManager?.apply {
            addAdErrorListener { onAdError(AdErrorWrapper(it)) }
            addAdEventListener { handleEvent(it) }
            init()
        }

        handler.postDelayed(adsManagerTimeoutRunnable, adsManagerInitialPauseTimeout)
        PlayerLogger.d(name, "onAdsManagerLoaded: $adsManager")
    }

    open fun onAdError(errorWrapper: AdErrorWrapper?) {
        // Sends AD_ERROR carrying the wrapper under DFP_AD_ERROR, then returns to content.
        PlayerLogger.d(name, "onAdError: ${errorWrapper?.error}")
        triggerInternalAdEvent(com.selvoro.video.player.base.InternalEvent.AD_ERROR, Bundle().withPayload(DFP_AD_ERROR to errorWrapper))
        restoreVideoPlayback()
    }

    open var defaultImaSdkSettings: ImaSdkSettings?
        get() {
            if (defaultImaSdkSettingsField == null) {
                defaultImaSdkSettingsField = imaSdkFactory.createImaSdkSettings()
                defaultImaSdkSettingsField?.language = "pt-br"
            }
            return defaultImaSdkSettingsField
        }
        set(value) {
            defaultImaSdkSettingsField = value
        }

    fun onCompleteAllAds() {
        // Announces completion of all ads and releases the manager; the loader and views stay
        // until resetAds.
        val adsCompleteEvent = PlayerEvent.DID_COMPLETE_ALL_ADS
        PlayerLogger.i(name, adsCompleteEvent.name)
        triggerAdEvent(adsCompleteEvent)
        destroyAdsManager()
    }

    open fun onMetadataUpdate(metadata: Bundle?) {
        PlayerLogger.d(name, "onMetadataUpdate")
        // Reads parcelables under the keys "videoInfo" and "adInfo". adInfo is replaced even when
        // absent, becoming null, while videoId keeps its old value if no videoInfo arrives.
        val videoInfo = metadata?.getParcelable<VideoInfo>("videoInfo")
        adInfo = metadata?.getParcelable("adInfo")
        videoInfo?.let {
            videoId = it.videoId
        }
    }
    //endregion

    open fun requestAd() {
        // Requires a stashed content playback, which replaceVideoPlayback supplies during
        // initializeAd.
        val videoPlayback = this.videoPlayback ?: return
        videoPlayback.view?.id = R.id.dfp_container
        // The button is reset, added to the ad container and hidden, ready for onPause; its click
        // resumes ads and records the content as no longer paused.
        ViewUtils.resetState(playButton)
        adDisplayContainer?.adContainer?.addView(playButton)
        playButton.visibility = View.GONE
        playButton.setOnClickListener {
            adsManager?.resume()
            isVideoPlaybackPaused = false
        }

        val request = imaSdkFactory.createAdsRequest()
        // iu carries the encoded "/account/unit" path, and cust_params carries the URL-encoded
        // customParams; for example, "a=1&b=2" travels as one encoded value.
        var adTagUrl = "https://pubads.g.doubleclick.net/gampad/ads?sz=1280x720&iu=" + uiParam() + "&cmsid=" + adCmsId + "&vid=" +
                videoId + "&cust_params=" + UrlUtils.encode(customParams) + "&ciu_szs=940x360&" + "impl=s&gdfp_req=1&env=vp&output=xml_vast3&unviewed_position_start=1" +
                "&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]"

        // Creative profile and publisher ID are appended only when present and non-empty.
        adCreativeProfile?.let {
            if (it.isNotEmpty()) {
                adTagUrl += "&pp=$it"
            }
        }

        adPublisherProvidedID?.let {
            if (it.isNotEmpty()) {
                adTagUrl += "&ppid=$it"
            }
        }

        request.adTagUrl = adTagUrl
        // The SDK polls this provider for content progress, which setupVideoProgressUpdate
        // computes.
        request.contentProgressProvider = ContentProgressProvider { setupVideoProgressUpdate() }
        PlayerLogger.i(name, "Requesting ads adUnit: $adUnit, customParams: $customParams")
        adsLoader?.requestAds(request)
    }

    private fun setupVideoProgressUpdate(): VideoProgressUpdate {
        // Falls back to the current playback when nothing is stashed, but never reports progress
        // from a DFPPlayback.
        var videoPlayback = videoPlayback
        if (videoPlayback == null) {
            videoPlayback = if (container.playback is DFPPlayback) null else container.playback
        }

        val progressDuration = videoPlayback?.duration ?: 0.0
        return when {
            // NaN, zero or negative durations all report VIDEO_TIME_NOT_READY.
            progressDuration.isNaN() -> VideoProgressUpdate.VIDEO_TIME_NOT_READY
            progressDuration <= 0.0 -> VideoProgressUpdate.VIDEO_TIME_NOT_READY
            else -> {
                val progressPosition = videoPlayback?.position?.toLong() ?: 0
                // Only VOD media reports its position; anything else reports 0. Both values are
                // truncated and multiplied by 1000: position 12.7 with duration 300.9 gives 12000
                // and 300000.
                val currentPosition = if (videoPlayback?.mediaType == Playback.MediaType.VOD) progressPosition else 0
                VideoProgressUpdate(currentPosition * 1000, progressDuration.toLong() * 1000)
            }
        }
    }

    override fun destroy() {
        // Removes every posted callback, including a pending deferred setup. Listeners and queued
        // events are cleared before the stashed playback is destroyed, and ad state is reset last.
        handler.removeCallbacksAndMessages(null)
        stopVideoPlaybackListeners()
        pendingEvents.clear()
        videoPlayback?.destroy()
        videoPlayback = null
        resetAds()
        super.destroy()
    }

    private fun stopVideoPlaybackListeners() {
        videoPlaybackListenerIds.forEach {
            stopListening(it)
        }
        videoPlaybackListenerIds.clear()
    }

    private fun triggerAdEvent(event: PlayerEvent, bundle: Bundle? = null) {
        // Ad events go to the current playback, which is the DFPPlayback during a break; they are
        // dropped when there is no playback.
        container.playback?.trigger(event.value, bundle)
    }

    private fun triggerInternalAdEvent(event: com.selvoro.video.player.base.InternalEvent, bundle: Bundle? = null) {
        container.trigger(event.value, bundle)
    }

    //region Options
    val customParams: String
        get() {
            // Custom data entries become "key=value" pairs joined by "&". When the AD_UNIT option
            // is set, only these pairs are used. Otherwise adInfo's params come first: for
            // example, adInfo "x=1" plus data {a=2} gives "x=1&a=2", and an empty side yields the
            // other side alone.
            val adCustomData = adCustomData
            var customAdParams =
                    adCustomData?.let {
                        it.entries.map {
                            "${it.key}=${it.value}"
                        }
                    } ?: listOf()

            val params = customAdParams.joinToString(separator = "&")

            return when {
                container.options.containsKey(PlayerOption.AD_UNIT.value) -> params
                else -> {
                    val ad = adInfo?.customParams.orEmpty()
                    when {
                        ad.isEmpty() -> params
                        params.isEmpty() -> ad
                        else -> "$ad&$params"
                    }
                }
            }
        }

    val adPublisherProvidedID: String?
        get() = container.options[PlayerOption.AD_PUBLISHER_PROVIDED_ID.value] as? String

    val adCreativeProfile: String?
        get() = container.options[PlayerOption.AD_CREATIVE_PROFILE.value] as? String

    /**
     * Precedence for this and adCmsId: a String option, then adInfo, then the default constant.
     */
    val adAccountId: String
        get() = container.options[PlayerOption.AD_ACCOUNT.value] as? String ?: adInfo?.accountId ?: DEFAULT_ACCOUNT_ID

    val adCmsId: String
        get() = container.options[PlayerOption.AD_CMS.value] as? String ?: adInfo?.cmsId ?: DEFAULT_CMS_ID

    /**
     * A missing or non-Boolean option counts as ads enabled.
     */
    val adsDisabled: Boolean
        get() = container.options[PlayerOption.DISABLE_ADS.value] as? Boolean ?: false

    /**
     * An explicit option wins over adInfo; null here makes onPlaybackReady skip ads.
     */
    val adUnit: String?
        get() = container.options[PlayerOption.AD_UNIT.value] as? String ?: adInfo?.adUnit

    /**
     * The cast is unchecked: a map with other element types passes here and fails only when an
     * entry is used.
     */
    val adCustomData: Map<String, String>?
        get() = container.options[PlayerOption.AD_CUSTOM_DATA.value] as? Map<String, String>

    private fun uiParam(): String {
        // For example, account "123" and unit "home" give the encoded "/123/home".
        return UrlUtils.encode("/$adAccountId/$adUnit")
    }
    //endregion

    data class PendingEvent(val event: String, val bundle: Bundle?) {
        /**
         * Equality compares the event name and the bundle. Bundle keeps Object's equals, so two
         * bundles match only if they are the same instance.
         */
        override fun equals(otherObj: Any?): Boolean {
            if (this === otherObj) return true
            if (otherObj !is PendingEvent) return false
            val otherPendingEvent : PendingEvent = otherObj
            if (this.event != otherPendingEvent.event) return false
            if (this.bundle != otherPendingEvent.bundle) return false
            return true
        }
    }

}
