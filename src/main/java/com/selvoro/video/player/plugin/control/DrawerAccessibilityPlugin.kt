/*
 * Shows an accessibility-only clickable view with no panel of its own, and clicking it triggers
 * DID_TOUCH_DRAWER_ACCESSIBILITY on the core. The view is visible only while four conditions hold
 * at once: media control shown, drawer hint shown, playback ready, and accessibility enabled in
 * the options. Core and playback events update three flags through setters, and each setter
 * immediately recomputes visibility. A separate event supplies the view's content description
 * through a Bundle, falling back to a string resource.
 */
package com.selvoro.video.player.plugin.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.isAccessibilityEnabled
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.MediaControl
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent

class DrawerAccessibilityPlugin(core: Core) : MediaControl.Element(core, name) {

    override val panel = Panel.NONE
    /**
     * The temporary ConstraintLayout, with attachToRoot false, only supplies layout params during
     * inflation; the view is not attached to it.
     */
    override val view: View by lazy {
        LayoutInflater.from(applicationContext)
            .inflate(R.layout.drawer_accessibility_plugin, ConstraintLayout(applicationContext), false)
    }
    private val playbackListeners = ArrayList<String>()
    /**
     * These three flags, plus the accessibility option, must all be true for the view to show.
     */
    private var isMediaControlVisible = false
    private var isDrawerHintVisible = false
    private var isPlaybackReady = false

    init {
        listenTo(core, InternalEvent.DID_SHOW_MEDIA_CONTROL.value) {
            setMediaControlVisible(true)
        }
        listenTo(core, PlayerInternalEvent.DID_SHOW_DRAWER_HINT.value) {
            setDrawerHintVisible(true)
        }
        listenTo(core, InternalEvent.WILL_LOAD_SOURCE.value) {
            // A new source clears readiness until the new playback emits READY.
            setPlaybackReady(false)
        }
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            bindPlaybackEvents()
        }
        listenTo(core, InternalEvent.DID_HIDE_MEDIA_CONTROL.value) {
            // Hiding the media control also clears the hint flag, so the hint must be shown again
            // before the view can reappear.
            setMediaControlVisible(false)
            setDrawerHintVisible(false)
        }
        listenTo(core, PlayerInternalEvent.DID_HIDE_DRAWER.value) {
            setDrawerHintVisible(false)
        }
        listenTo(core, PlayerInternalEvent.CURRENT_DRAWER_CONTENT_DESCRIPTION.value) {
            updateContentDescription(it)
        }
        // Setting the listener here forces the lazy view to inflate during construction.
        view.setOnClickListener {
            core.trigger(InternalEvent.DID_TOUCH_DRAWER_ACCESSIBILITY.value)
        }
    }

    private fun bindPlaybackEvents() {
        // If there is no active playback, this returns early and keeps the old READY listener.
        val activePlayback = core.activePlayback ?: return
        playbackListeners.forEach { stopListening(it) }
        playbackListeners.clear()
        // Readiness is only ever set to true by READY; only WILL_LOAD_SOURCE sets it back to
        // false.
        playbackListeners.add(listenTo(activePlayback, Event.READY.value) {
            setPlaybackReady(true)
        })
    }

    private fun handlerVisibility() {
        // For example, if the control is shown, the hint is shown and the playback is ready but
        // accessibility is off, the view hides.
        if (isMediaControlVisible && isDrawerHintVisible && isPlaybackReady && isAccessibilityEnabled()) {
            show()
        } else {
            hide()
        }
    }

    private fun isAccessibilityEnabled(): Boolean {
        return core.options.isAccessibilityEnabled()
    }

    /**
     * Each setter re-evaluates visibility at once, so the latest combination of flags always
     * decides the outcome, whatever order the events arrive in.
     */
    private fun setDrawerHintVisible(value: Boolean) {
        isDrawerHintVisible = value
        handlerVisibility()
    }

    private fun setMediaControlVisible(value: Boolean) {
        isMediaControlVisible = value
        handlerVisibility()
    }

    private fun setPlaybackReady(value: Boolean) {
        isPlaybackReady = value
        handlerVisibility()
    }

    private fun updateContentDescription(bundle: Bundle?) {
        // A null bundle, a missing key or an empty string all fall back to
        // default_panel_description.
        val source = bundle?.getString("contentDescription", null)
        val defaultValue = applicationContext.resources.getString(R.string.default_panel_description)
        view.contentDescription =  source?.takeUnless { it.isEmpty() } ?: defaultValue
    }

    companion object {
        const val name = "drawerAccessibityPlugin"
        val entry = PluginEntry.Core(name, ::DrawerAccessibilityPlugin)
    }
}
