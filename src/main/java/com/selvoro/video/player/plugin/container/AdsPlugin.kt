/*
 * Translates ad SDK events from the container's current playback into player events, and controls
 * the ad view's visibility and the discarding of ad breaks. When the container changes playback,
 * this plugin drops the listeners it held and subscribes to ad, play and pause events on the new
 * playback, keeping their ids so they can be removed later. Container events set two flags:
 * entering or leaving picture-in-picture sets inBackground, and entering the background or
 * foreground sets inPictureInPicture. The visibility and discard logic read these flags.
 */
package com.selvoro.video.player.plugin.container

import android.os.Bundle
import android.view.View
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.internal.AccessibilityUtils
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.adEvent
import com.selvoro.video.player.internal.isDisableBackgroundPlayback
import com.selvoro.video.player.internal.adToBundle
import com.google.ads.interactivemedia.v3.api.AdEvent
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin

class AdsPlugin(container: Container) : ContainerPlugin(container, name = "AdsPlugin") {
    companion object {
        val entry = PluginEntry.Container("AdsPlugin", ::AdsPlugin)
    }

    /**
     * Ids returned by listenTo for subscriptions on the current playback; they are cleared on each
     * playback change so listeners do not pile up.
     */
    private val playbackListenerIds: MutableList<String> = mutableListOf()
    /**
     * While true, updateAdVisibility makes the ad view invisible.
     */
    private var inBackground: Boolean = false
    /**
     * Only discardAdBreakIfNeeded reads this flag, to decide whether an ad break is dropped.
     */
    private var inPictureInPicture: Boolean = false

    init {
        listenTo(container, InternalEvent.DID_CHANGE_PLAYBACK.value) { handlePlaybackChange() }
        listenTo(container, Event.DID_ENTER_PIP.value) { setInBackground(true) }
        listenTo(container, Event.DID_EXIT_PIP.value) { setInBackground(false) }
        listenTo(container, InternalEvent.DID_ENTER_BACKGROUND.value) { inPictureInPicture = true }
        listenTo(container, InternalEvent.DID_ENTER_FOREGROUND.value) { inPictureInPicture = false }
    }

    /**
     * Moves focus to the skip button only when accessibility is enabled.
     */
    private fun focusAdSkipButton() {
        if (AccessibilityUtils.isAccessibilityEnabled()) {
            container.playback?.focusAdSkipButton()
        }
    }

    private fun triggerPlayerEvent(event: PlayerEvent, bundle: Bundle? = null) {
        container.playback?.trigger(event.value, bundle)
    }

    private fun setAdViewVisible(isVisible: Boolean) {
        // Hiding uses INVISIBLE rather than GONE, so the view keeps its layout space.
        container.playback?.adView?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A break is discarded only when accessibility is off, a playback exists, inPictureInPicture
     * is true and background playback is not disabled. For example, after DID_ENTER_BACKGROUND
     * with background playback allowed, the next WILL_PLAY or ad LOADED discards the break.
     */
    private fun discardAdBreakIfNeeded() {
        if (AccessibilityUtils.isAccessibilityEnabled()) return

        val playback = container.playback ?: return
        if (inPictureInPicture && !container.options.isDisableBackgroundPlayback()) {
            playback.discardAdBreak()
        }
    }

    private fun setInBackground(value: Boolean) {
        inBackground = value
        updateAdVisibility()
    }

    private fun updateAdVisibility() {
        setAdViewVisible(!inBackground)
    }

    private fun handleAdResumed() {
        updateAdVisibility()
        focusAdSkipButton()
        triggerPlayerEvent(PlayerEvent.DID_RESUME_AD)
    }

    private fun handlePlaybackChange() {
        // Without a playback nothing changes, so the old listeners stay until a later change finds
        // one.
        container.playback?.let { playback ->
            stopPlaybackListeners()
            // The DID_PAUSE listener hides the ad view regardless of inBackground; it becomes
            // visible again on an ad LOADED or RESUMED event.
            playbackListenerIds.addAll(
                listOf(
                    listenTo(playback, com.selvoro.video.player.base.InternalEvent.DID_RECEIVE_AD_EVENT.value, ::onAdEvent),
                    listenTo(playback, Event.WILL_PLAY.value) { discardAdBreakIfNeeded() },
                    listenTo(playback, Event.DID_PAUSE.value) { setAdViewVisible(false) }
                )
            )
        }
    }

    /**
     * Most ad types map to one player event that is fired at the end. LOADED, PAUSED, RESUMED and
     * unmapped types do their own work and return early. CONTENT_PAUSE_REQUESTED fires
     * WILL_PLAY_AD before DFP_DID_PAUSE_CONTENT, and CONTENT_RESUME_REQUESTED fires
     * DFP_DID_RESUME_CONTENT before DFP_DID_REMOVE_AD_CONTENT.
     */
    private fun onAdEvent(bundle: Bundle?) {
        // A bundle that carries no ad event is ignored.
        bundle.adEvent?.let {
            val playerEvent = when (it.type) {
                AdEvent.AdEventType.COMPLETED -> PlayerEvent.DFP_WILL_REMOVE_AD_CONTENT
                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    triggerPlayerEvent(PlayerEvent.WILL_PLAY_AD)
                    PlayerEvent.DFP_DID_PAUSE_CONTENT
                }
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                    triggerPlayerEvent(PlayerEvent.DFP_DID_RESUME_CONTENT)
                    PlayerEvent.DFP_DID_REMOVE_AD_CONTENT
                }
                AdEvent.AdEventType.LOADED -> {
                    updateAdVisibility()
                    // The loaded ad's details travel in the event bundle.
                    triggerPlayerEvent(PlayerEvent.DID_LOAD_AD, it.ad.adToBundle())
                    discardAdBreakIfNeeded()
                    return
                }
                AdEvent.AdEventType.PAUSED -> {
                    onPause()
                    return
                }
                AdEvent.AdEventType.RESUMED -> {
                    handleAdResumed()
                    return
                }
                AdEvent.AdEventType.STARTED -> PlayerEvent.PLAYING_AD
                AdEvent.AdEventType.CLICKED -> PlayerEvent.DID_CLICK_AD
                // SKIPPED and TAPPED both report a skip.
                AdEvent.AdEventType.SKIPPED, AdEvent.AdEventType.TAPPED -> PlayerEvent.DID_SKIP_AD
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> PlayerEvent.DID_COMPLETE_ALL_ADS
                else -> {
                    // Unmapped types are only logged; no player event fires.
                    PlayerLogger.instance.logDebug(
                        scope = name,
                        message = "Event not handled: ${it.adData}"
                    )
                    return
                }
            }
            triggerPlayerEvent(playerEvent)
        }
    }

    private fun onPause() {
        triggerPlayerEvent(PlayerEvent.DID_PAUSE_AD)
    }

    /**
     * Unsubscribes each stored id, then empties the list so the next playback starts with a fresh
     * set.
     */
    private fun stopPlaybackListeners() {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
    }
}
