/*
 * Shows a loading spinner overlay while the active playback is waiting, and hides it once playback
 * proceeds, pauses, stops, errors or plays an ad. Listeners on the core follow active-container
 * changes and modal open and close events. Each container change binds a listener on the new
 * container, and that container's playback-change event in turn rebinds the playback event
 * listeners. Listener ids are kept for each level so old listeners are removed before new ones are
 * added. canShowLoading gates every show, and hiding the spinner cancels its pending accessibility
 * announcement.
 */
package com.selvoro.video.player.plugin.container

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.selvoro.video.player.R
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.internal.AccessibilityAnnouncer
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.Plugin
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.UIPlugin
import io.meltaria.player.plugin.core.OverlayPlugin

open class LoadingPlugin(
    core: Core,
    private val viewAccessibilityCompat: AccessibilityAnnouncer = AccessibilityAnnouncer()
) : OverlayPlugin(core, name) {

    override var state = Plugin.State.ENABLED

    /**
     * False while a modal is open; startAnimating and updateVisibility both refuse to show the
     * spinner then.
     */
    private var canShowLoading = true
    /**
     * Ids returned by listenTo, kept so stopContainerListeners and stopPlaybackListeners can
     * detach exactly the listeners added for the previous container or playback.
     */
    private val containerListenerIds = mutableListOf<String>()
    private val playbackListenerIds = mutableListOf<String>()
    /**
     * Main-looper handler used only for the delayed announcement, so stopAnimating can cancel it
     * by clearing all of its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Event-to-callback pairs bound on each new active playback; waiting events and source changes
     * show the spinner, and the rest hide it.
     */
    private val playbackEvents = listOf(
            Event.STALLING.value to this::startAnimating,
            Event.WILL_PLAY.value to this::startAnimating,
            Event.PLAYING.value to this::stopAnimating,
            Event.DID_STOP.value to this::stopAnimating,
            Event.DID_PAUSE.value to this::stopAnimating,
            Event.WATCH_SESSION_END.value to this::stopAnimating,
            Event.ERROR.value to this::stopAnimating,
            PlayerEvent.PLAYING_AD.value to this::stopAnimating,
            InternalEvent.WILL_CHANGE_SOURCE.value to this::startAnimating,
            InternalEvent.WILL_RENEW_RESOURCE.value to this::startAnimating
    )

    override val view by lazy {
        val layoutId = R.layout.player_loading_plugin
        val spinnerView = LayoutInflater.from(applicationContext).inflate(layoutId, null)

        spinnerView.findViewById<ProgressBar>(R.id.loading_progress_bar).apply {
            indeterminateDrawable = AnimatedVectorDrawableCompat.create(applicationContext, R.drawable.vector_spinner_animation)
        }

        // The cast throws if the layout's root is not a LinearLayout.
        spinnerView as LinearLayout
    }

    init {
        bindEventListeners()
        // Reading view here forces the lazy inflation during construction.
        view.contentDescription = view.context.getString(R.string.loading_description)
    }

    private fun announceForAccessibility() {
        viewAccessibilityCompat.announce(this.view, this.view.context.getString(R.string.loading_description))
    }

    private fun bindContainerListeners() {
        updateVisibility()
        // The old container's playback listeners are dropped too; new ones are bound only when the
        // new container reports DID_CHANGE_PLAYBACK.
        stopContainerListeners()
        stopPlaybackListeners()

        core.activeContainer?.let {
            containerListenerIds.add(listenTo(it, InternalEvent.DID_CHANGE_PLAYBACK.value) { bindPlaybackListeners() })
        }
    }

    private fun bindEventListeners() {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_CONTAINER.value) {
            bindContainerListeners()
        }

        listenTo(core, InternalEvent.DID_OPEN_MODAL.value) {
            onModalOpened()
        }

        listenTo(core, InternalEvent.DID_CLOSE_MODAL.value) {
            onModalClosed()
        }
    }

    private fun bindPlaybackListeners() {
        updateVisibility()
        stopPlaybackListeners()
        core.activePlayback?.let { activePlayback ->
            playbackEvents.map { (event, callback) ->
                listenTo(activePlayback, event, callback)
            }.run(playbackListenerIds::addAll)
        }
    }

    private fun onModalClosed() {
        canShowLoading = true
        updateVisibility()
    }

    private fun onModalOpened() {
        canShowLoading = false
        updateVisibility()
    }

    private fun startAnimating(eventBundle: Bundle? = null) {
        if (canShowLoading && visibility != UIPlugin.Visibility.VISIBLE) {
            visibility = UIPlugin.Visibility.VISIBLE

            view.bringToFront()
            view.visibility = View.VISIBLE

            // The announcement fires only if the spinner stays up for 2000 ms; a stopAnimating
            // call within that window removes it, so brief stalls are not announced.
            handler.postDelayed({ announceForAccessibility() }, delayInMillis)
        }
    }

    private fun stopAnimating(eventBundle: Bundle? = null) {
        if (visibility != UIPlugin.Visibility.HIDDEN) {
            handler.removeCallbacksAndMessages(null)
            visibility = UIPlugin.Visibility.HIDDEN
            // INVISIBLE rather than GONE keeps the view's layout space.
            view.visibility = View.INVISIBLE
        }
    }

    private fun stopContainerListeners() {
        containerListenerIds.forEach {
            stopListening(it)
        }
        containerListenerIds.clear()
    }

    private fun stopPlaybackListeners() {
        playbackListenerIds.forEach {
            stopListening(it)
        }
        playbackListenerIds.clear()
    }

    private fun updateVisibility() {
        val playbackState = core.activePlayback?.state

        // A null playback state matches neither entry, so the spinner is hidden when there is no
        // active playback.
        if (canShowLoading && listOf(Playback.State.NONE, Playback.State.STALLING).contains(playbackState)) {
            startAnimating()
        } else {
            stopAnimating()
        }
    }

    companion object : NamedType {
        override val name = "spinner"
        val entry = PluginEntry.Core(name, ::LoadingPlugin)

        private const val delayInMillis = 2000L
    }
}
