/*
 * Requests an IMA dynamic ad insertion live stream for an asset key and suspends until the video
 * stream player reports the stream URL or the ads loader reports an error. It builds a stream
 * display container from a player wrapper and a full-size FrameLayout, then stores the player, ad
 * container and ads loader in the container's options so other code can reach them. Once IMA hands
 * over the stream manager, its ad events are turned into internal events on the container. release
 * destroys the stream manager, releases the stored loader and clears those option entries.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.R
import com.selvoro.video.sdk.service.params.PlayerType
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class DaiLoader(
    private val context: Context,
    private val andyVideoStreamPlayerFactory: UrlListenerFactory,
    private val streamDisplayContainerFactory: StreamContainerFactory,
    private val imaSdkFactory: ImaSdkFactory,
    private val imaSdkSettings: ImaSdkSettings,
    private val platformInfo: PlayerInfoProvider = DependencyGraphHolder.instance.dependencies.getValue(PlayerInfoProvider::class).invoke() as PlayerInfoProvider
) {

    /**
     * Joins the entries as key=value pairs separated by &, in map iteration order, using each
     * key's and value's toString. For example, a=1 and b=x give "a=1&b=x". A null or empty map
     * gives null, so no cust_params entry is added.
     */
    private fun Map<*, *>?.queryStrings(): String? {
        return if (this.isNullOrEmpty()) {
            null
        } else {
            this.map { mapEntry ->
                StringBuilder().append(mapEntry.key).append("=").append(mapEntry.value).toString()
            }.joinToString("&")
        }
    }

    /**
     * Holds the container from the most recent requestStreamId call; release sets it back to null.
     */
    private var streamDisplayContainer: StreamDisplayContainer? = null
    /**
     * Set when IMA reports the loaded stream manager; release destroys it and clears the field.
     */
    private var streamManager: StreamManager? = null

    /**
     * Suspends until the stream URL is available.
     */
    suspend fun requestStreamId(
        assetKey: String,
        container: Container
    ): String {
        // The block returns without resuming, and the coroutine stays suspended until
        // StreamUrlCallback or StreamErrorListener resumes it.
        return suspendCoroutine { continuation ->
            val resumed = AtomicBoolean()
            val callback = StreamUrlCallback(continuation, resumed)

            // The factory receives the callback so that the player built for this container can
            // report the stream URL back here.
            val videoStreamPlayer = andyVideoStreamPlayerFactory.create(container, callback)

            val adDisplayContainer = createAdContainer()

            val streamDisplayContainer =
                streamDisplayContainerFactory.createStreamDisplayContainer(videoStreamPlayer, adDisplayContainer)

            val adsLoader = imaSdkFactory.createAdsLoader(context, imaSdkSettings, streamDisplayContainer)

            val streamRequest = imaSdkFactory.createLiveStreamRequest(assetKey, null)

            val containerOptions = container.options

            // Only the player and ad container are stored here; the ads loader is stored after the
            // stream has been requested.
            containerOptions.setDaiAndyVideoStreamPlayer(videoStreamPlayer)

            containerOptions.setDaiAdDisplayContainer(adDisplayContainer)

            applyAdTagParameterOverrides(
                streamRequest,
                container.daiCustomData,
                container.publisherProvidedId
            )

            // Both listeners are registered before requestStream, so an error or load event raised
            // during the request has a handler.
            adsLoader.addAdErrorListener(StreamErrorListener(continuation, resumed))
            // Loading the stream manager does not resume the coroutine; that waits for the stream
            // URL from the player.
            adsLoader.addAdsLoadedListener {
                initStreamManager(it, container)
            }
            adsLoader.requestStream(streamRequest)

            containerOptions.setDaiAdsLoader(adsLoader)
            // Tells playback that the ads loader is now available in the container options.
            container.playback?.trigger(com.selvoro.video.player.base.InternalEvent.DID_LOAD_DAI_ADS_LOADER.value)

            this.streamDisplayContainer = streamDisplayContainer
        }
    }

    /**
     * When nothing was loaded, the null checks skip the destroy and release calls, and the option
     * entries are set to null anyway.
     */
    fun release(container: Container) {
        streamManager?.destroy()
        streamManager = null

        streamDisplayContainer = null

        container.options.getDaiAdsLoader()?.release()

        container.options.setDaiAndyVideoStreamPlayer(null)
        container.options.setDaiAdsLoader(null)
        container.options.setDaiAdDisplayContainer(null)
    }

    /**
     * The ad UI host fills its parent and is visible only for the ANDROID_NATIVE player type; for
     * any other type it is GONE.
     */
    private fun createAdContainer() = FrameLayout(context).apply {
        id = R.id.daiAdDisplayContainer
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        visibility = if (platformInfo.playerType.toPlayerType() != PlayerType.ANDROID_NATIVE) View.GONE else View.VISIBLE
    }

    /**
     * This uses a hard cast, so a non-map value throws ClassCastException, whereas
     * publisherProvidedId uses as? and yields null for a non-string value.
     */
    private val Container.daiCustomData: Map<*, *>?
        get() = options[PlayerOption.DAI_CUSTOM_DATA.value] as Map<*, *>?

    private val Container.publisherProvidedId: String?
        get() = options[PlayerOption.AD_PUBLISHER_PROVIDED_ID.value] as? String

    /**
     * For example, custom data section=news with ppid abc sets cust_params to "section=news" and
     * ppid to "abc". An empty ppid is skipped, and when neither value is present the request is
     * left untouched.
     */
    private fun applyAdTagParameterOverrides(
        streamRequest: StreamRequest,
        daiCustomData: Map<*, *>?,
        publisherProvidedId: String?
    ) {
        val adTagParameters = mutableMapOf<String, String>()

        val queryString = daiCustomData.queryStrings()
        if (queryString != null) {
            adTagParameters["cust_params"] = queryString
        }

        if (!publisherProvidedId.isNullOrEmpty()) {
            adTagParameters["ppid"] = publisherProvidedId
        }

        if (adTagParameters.isNotEmpty()) {
            streamRequest.setAdTagParameters(adTagParameters)
        }
    }

    /**
     * Fails the suspended requestStreamId with the IMA error, unless the stream URL already resumed
     * it (an ad error during playback).
     */
    private class StreamErrorListener(private val continuation: Continuation<String>, private val resumed: AtomicBoolean) : com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener {

        override fun onAdError(event: AdErrorEvent) {
            val error = event.error
            if (resumed.compareAndSet(false, true)) continuation.resumeWithException(error)
        }
    }

    /**
     * This is a function object that the player factory invokes with the stream URL once it is
     * known.
     */
    private class StreamUrlCallback(private val continuation: Continuation<String>, private val resumed: AtomicBoolean) : (String) -> Unit {

        override fun invoke(streamUrl: String) {
            if (resumed.compareAndSet(false, true)) continuation.resume(streamUrl)
        }
    }

    /**
     * An empty UI element set means IMA renders none of its own ad UI elements. If the event
     * carries no stream manager, streamManager becomes null and no listener is added.
     */
    private fun initStreamManager(adsManagerLoadedEvent: AdsManagerLoadedEvent, container: Container) {
        val adsRenderingSettings: AdsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings().apply {
            setUiElements(setOf())
        }
        streamManager = adsManagerLoadedEvent.streamManager?.apply {
            init(adsRenderingSettings)
            addAdEventListener {
                handleAdEvent(it, container)
            }
        }
        PlayerLogger.instance.logInfo(TAG, "DAI session id: ${adsManagerLoadedEvent.streamManager?.streamId}")
    }

    /**
     * Five IMA event types map to internal events that are triggered on the container; any other
     * type maps to null and is ignored.
     */
    private fun handleAdEvent(
        event: AdEvent,
        container: Container
    ) {
        when (event.type) {
            AdEvent.AdEventType.TAPPED -> InternalEvent.DID_TAP_DAI_DISPLAY_CONTAINER
            AdEvent.AdEventType.AD_PERIOD_STARTED -> InternalEvent.DID_START_DAI_AD_PERIOD
            AdEvent.AdEventType.AD_PERIOD_ENDED -> InternalEvent.DID_END_DAI_AD_PERIOD
            AdEvent.AdEventType.AD_BREAK_STARTED -> InternalEvent.DID_START_DAI_AD_BREAK
            AdEvent.AdEventType.AD_BREAK_ENDED -> InternalEvent.DID_END_DAI_AD_BREAK
            else -> null
        }?.also {
            container.trigger(it.value)
        }
    }

    companion object {
        private const val TAG = "DAILoader"
    }
}
