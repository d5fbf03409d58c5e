/*
 * Keeps an Android MediaSessionCompat in step with the core's active playback. Core events set
 * flags (drawer, background, ad pause, HUD) that decide whether the session is active and which
 * transport actions are enabled. Per-playback listeners connect an ExoPlayer MediaSessionConnector
 * once the player is set up, and release it on error. Those listeners are tracked in listenerIds
 * so that switching playback drops the old bindings before new ones are added. The ready flag is
 * cleared on each source load, set on READY, and pushed to the forwarding player and action
 * providers on PLAYING.
 */
package com.selvoro.video.player.internal

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.PlayerEvent
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import io.meltaria.player.base.BaseObject
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.extensions.isChromeless
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.CorePlugin
import com.selvoro.video.player.base.InternalEvent as GloboInternalEvent

/**
 * The session defaults to one built on the application context with the tag "MediaSession"; an
 * injected session is also released by destroy.
 */
internal class MediaSessionPlugin(core: Core, internal val mediaSession: MediaSessionCompat = MediaSessionCompat(BaseObject.applicationContext, "MediaSession")) : CorePlugin(core, name = "MediaSessionPlugin") {

    private var connector: MediaSessionConnector? = null
    private var queueNavigator: MediaSessionQueueNavigator? = null
    private var videoInfo: VideoInfo? = null
    private var playerAdapter: CoreForwardingPlayer? = null
    private var previousActionProvider: PreviousActionProvider? = null
    private var nextActionProvider: NextActionProvider? = null
    private var drawerVisible = false
    private var adPaused = false
    private var inBackground = false
    private var amazonHudOpen = false
    private var ready = false
    /**
     * IDs returned by listenTo on the active playback, so bindPlaybackEvents can drop exactly
     * those listeners; core listeners are never stored here.
     */
    private val listenerIds: MutableList<String> = mutableListOf()

    init {
        // A new source clears readiness right away, so the adapter and action providers report not
        // ready until READY and then PLAYING arrive for the new source.
        listenTo(core, InternalEvent.WILL_LOAD_SOURCE.value) {
            ready = false
            applyReadyState()
            invalidateSessionState()
        }

        // Each change of active playback rebinds the per-playback listeners.
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            bindPlaybackEvents()
        }

        listenTo(core, InternalEvent.DID_UPDATE_OPTIONS.value) {
            updateActive()
            updatePlaybackActions()
        }

        // Drawer visibility suppresses the session only while accessibility is active, as decided
        // in isSessionSuppressed.
        listenTo(core, GloboInternalEvent.WILL_SHOW_DRAWER.value) {
            drawerVisible = true
            updateActive()
            updatePlaybackActions()
        }

        listenTo(core, GloboInternalEvent.DID_HIDE_DRAWER.value) {
            drawerVisible = false
            updateActive()
            updatePlaybackActions()
        }

        // Publishes the session token on the core with every source load, so MEDIA_SESSION_TOKEN
        // listeners can attach to this session.
        listenTo(core, InternalEvent.WILL_LOAD_SOURCE.value) {
            val bundle = bundleOf("mediaSessionToken" to mediaSession.sessionToken)
            core.trigger(GloboInternalEvent.MEDIA_SESSION_TOKEN.value, bundle)
        }

        // Picture-in-picture sets no flag here; it only re-evaluates activity and actions from the
        // current options and flags.
        listenTo(core, Event.DID_ENTER_PIP.value) {
            updateActive()
            updatePlaybackActions()
        }

        listenTo(core, Event.DID_EXIT_PIP.value) {
            updateActive()
            updatePlaybackActions()
        }

        // With background playback disabled in the options, or with accessibility active, being in
        // the background makes the session inactive with no actions.
        listenTo(core, InternalEvent.DID_ENTER_BACKGROUND.value) {
            inBackground = true
            updateActive()
            updatePlaybackActions()
        }

        listenTo(core, InternalEvent.DID_ENTER_FOREGROUND.value) {
            inBackground = false
            updateActive()
            updatePlaybackActions()
        }

        // The HUD flag suppresses the session whatever the other flags say.
        listenTo(core, InternalEvent.DID_OPEN_AMAZON_HUD.value) {
            amazonHudOpen = true
            updateActive()
            updatePlaybackActions()
        }

        listenTo(core, InternalEvent.DID_CLOSE_AMAZON_HUD.value) {
            amazonHudOpen = false
            updateActive()
            updatePlaybackActions()
        }
    }

    /**
     * Run before every rebind, otherwise listeners from the previous playback would keep changing
     * this plugin's flags and connector.
     */
    private fun stopPlaybackListeners() {
        listenerIds.forEach { listenerId ->
            stopListening(listenerId)
        }
        listenerIds.clear()
    }

    private fun bindPlaybackEvents() {
        // Returns before clearing, so with no active playback the earlier bindings stay in place.
        val playback = core.activePlayback ?: return

        stopPlaybackListeners()

        // Stores the info only; the queue navigator receives it on the next connectPlayer call.
        listenerIds += listenTo(playback, GloboInternalEvent.DID_LOAD_RESOURCE.value) { bundle ->
            updateVideoInfo(bundle)
        }

        // An ExoPlayer first exists at player setup, so the connector is created or reattached
        // here.
        listenerIds += listenTo(playback, GloboInternalEvent.DID_SETUP_PLAYER.value) {
            refreshSessionState()
        }

        // Republishes the playback state before the player goes away; the connector stays
        // attached.
        listenerIds += listenTo(playback, GloboInternalEvent.WILL_RELEASE_PLAYER.value) {
            invalidateSessionState()
        }

        listenerIds += listenTo(playback, PlayerEvent.DFP_DID_PAUSE_CONTENT.value) {
            adPaused = true
            updateActive()
            updatePlaybackActions()
        }

        listenerIds += listenTo(playback, PlayerEvent.DFP_DID_RESUME_CONTENT.value) {
            adPaused = false
            updateActive()
            updatePlaybackActions()
        }

        // Besides refreshing actions and readiness now, PLAYING schedules a second state
        // invalidation 500 ms later.
        listenerIds += listenTo(playback, Event.PLAYING.value) {
            scheduleInvalidate()
            updatePlaybackActions()
            applyReadyState()
        }

        // An error drops the connector and action providers but keeps the session object, so a
        // later DID_SETUP_PLAYER builds a fresh connector.
        listenerIds += listenTo(playback, Event.ERROR.value) {
            releaseSession()
        }

        // Only records the flag; applyReadyState forwards it on the next PLAYING or source load.
        listenerIds += listenTo(playback, Event.READY.value) {
            ready = true
        }
    }

    private fun options() = core.options

    private fun invalidateSessionState() {
        connector?.invalidateMediaSessionPlaybackState()
    }

    @Suppress("MagicNumber")
    private fun scheduleInvalidate() {
        // Posts to the main looper; the runnable isn't kept, so it can't be cancelled, and after a
        // release it does nothing because connector is null.
        Handler(Looper.getMainLooper()).postDelayed({
            invalidateSessionState()
        }, 500)
    }

    /**
     * Active is simply the inverse of suppression; for example, chromeless options keep the
     * session inactive in every state.
     */
    private fun updateActive() {
        mediaSession.isActive = !isSessionSuppressed()
    }

    /**
     * Has no effect until connectPlayer has created the connector.
     */
    private fun updatePlaybackActions() {
        val playbackActions = playbackActions()
        connector?.setEnabledPlaybackActions(playbackActions)
    }

    /**
     * Each target is null-safe, so before connectPlayer runs, the value lives only in ready.
     */
    private fun applyReadyState() {
        playerAdapter?.setReady(ready)
        previousActionProvider?.isReady = ready
        nextActionProvider?.isReady = ready
    }

    private fun connectPlayer() {
        // Does nothing unless the active playback exposes an ExoPlayer. The connector and queue
        // navigator are created once and reused until releaseSession clears them.
        core.activePlayback?.exoPlayerOrNull()?.let { exoPlayer ->
            if (connector == null) {
                connector = MediaSessionConnector(mediaSession).also {
                    queueNavigator = MediaSessionQueueNavigator(core, mediaSession)
                }
            }

            queueNavigator?.videoInfo = videoInfo

            // With accessibility active, this call creates and sets no custom action providers.
            if (!AccessibilityUtils.isAccessibilityActive()) {
                val shouldEnablePreviousAction: Boolean = options()[PlayerOption.ENABLE_ACTION_SKIP_TO_PREVIOUS.value] == true
                val shouldEnableNextAction: Boolean = options()[PlayerOption.ENABLE_ACTION_SKIP_TO_NEXT.value] == true
                val previousActionProvider = PreviousActionProvider(core)
                val nextActionProvider = NextActionProvider(core)

                // One order is used when exactly one skip option is true and the reverse
                // otherwise: previous on and next off puts previous first, while both on or both
                // off put next first.
                if (shouldEnablePreviousAction xor shouldEnableNextAction) {
                    connector?.setCustomActionProviders(previousActionProvider, nextActionProvider)
                } else {
                    connector?.setCustomActionProviders(nextActionProvider, previousActionProvider)
                }

                this.previousActionProvider = previousActionProvider
                this.nextActionProvider = nextActionProvider
            }

            // Every call builds a new forwarding adapter, which replaces the old one both on the
            // connector and in playerAdapter.
            val adapter = CoreForwardingPlayer(core, exoPlayer)
            connector?.run {
                setQueueNavigator(queueNavigator)
                setPlayer(adapter)
                updatePlaybackActions()
            }
            playerAdapter = adapter
        }
    }

    private fun canSeek(): Boolean =
            core.activePlayback?.canSeek ?: false

    /**
     * A PlaybackStateCompat action bitmask: 0 when suppressed; play, pause, play/pause and stop
     * when the playback can't seek; SEEK_TO added when it can. With no active playback, canSeek is
     * false.
     */
    private fun playbackActions(): Long =
            when {
                isSessionSuppressed() -> 0

                !canSeek() -> PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_STOP

                else -> PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_SEEK_TO
            }

    /**
     * With accessibility active, the background, drawer and ad-pause states each suppress the
     * session. Without it, background suppresses only when background playback is disabled.
     * Chromeless options and the HUD flag suppress in every case. Example: in the background, with
     * accessibility off and background playback allowed, the session stays active.
     */
    private fun isSessionSuppressed(): Boolean =
            (inBackground && !AccessibilityUtils.isAccessibilityActive() &&
                    options().isDisableBackgroundPlayback()) ||
                    (inBackground && AccessibilityUtils.isAccessibilityActive()) ||
                    (drawerVisible && AccessibilityUtils.isAccessibilityActive()) ||
                    adPaused && AccessibilityUtils.isAccessibilityActive() ||
                    options().isChromeless() ||
                    amazonHudOpen

    private fun refreshSessionState() {
        updateActive()
        connectPlayer()
    }

    /**
     * Detaches the player and navigator before dropping the references, so the connector stops
     * driving the session; the session itself is released only in destroy.
     */
    private fun releaseSession() {
        mediaSession.isActive = false

        connector?.setPlayer(null)

        connector?.setQueueNavigator(null)

        connector = null
        queueNavigator = null

        previousActionProvider = null
        nextActionProvider = null
    }

    /**
     * A bundle with no VideoInfo under VIDEO_INFO keeps the previous value.
     */
    private fun updateVideoInfo(bundle: Bundle?) {
        bundle?.getParcelable<VideoInfo>(VIDEO_INFO)?.let {
            videoInfo = it
        }
    }

    /**
     * The connector is released first, because the session can't be used after release.
     */
    override fun destroy() {
        super.destroy()
        releaseSession()
        mediaSession.release()
    }

    companion object {
        const val VIDEO_INFO = "videoInfo"

        val entry = PluginEntry.Core("MediaSessionPlugin") { core -> MediaSessionPlugin(core) }
    }
}
