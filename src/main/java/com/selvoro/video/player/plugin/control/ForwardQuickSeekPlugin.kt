/*
 * A forward quick-seek button for the center-right panel, shown only when accessibility is enabled
 * in the options and the active playback can seek. Core events drive setup. Each change of active
 * playback rebinds the playback listeners, resize and render reapply the right margin, and option
 * updates recheck visibility. A tap seeks forward and sets a flag so the next PLAYING or DID_PAUSE
 * announces the playback time once. Loading a new source hides the button and clears the flag.
 */
package com.selvoro.video.player.plugin.control

import android.widget.LinearLayout
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.QuickSeekHelper
import com.selvoro.video.player.internal.AccessibilityAnnouncer
import com.selvoro.video.player.internal.isAccessibilityEnabled
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

internal class ForwardQuickSeekPlugin(
    core: Core,
    private val manager: QuickSeekHelper = QuickSeekHelper(),
    private val viewAccessibilityCompat: AccessibilityAnnouncer = AccessibilityAnnouncer()
) : ButtonPlugin(core, "mobileBackButtonPlugin") {
    /**
     * Set by onClick, consumed by talkAnnouncement and reset on source load, so each tap yields at
     * most one announcement.
     */
    private var isSeekAccessibilityCalled = false

    override val panel = MediaControl.Element.Panel.CENTER_RIGHT
    override val resourceLayout = R.layout.button_forward_plugin
    override val idResourceDrawable = R.id.forward_quick_seek_button
    override val resourceDrawable = R.drawable.ic_quick_seek_forward_32

    /**
     * Ids of listeners on the current playback, kept so a rebind can detach them.
     */
    private val playbackListenerIds = mutableListOf<String>()

    init {
        listenTo(core, InternalEvent.WILL_LOAD_SOURCE.value) {
            hide()
            isSeekAccessibilityCalled = false
        }
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) { bindPlaybackEvents() }
        listenTo(core, Event.DID_RESIZE.value) { updateMargin() }
        listenTo(core, InternalEvent.DID_UPDATE_OPTIONS.value) { handleVisibility() }
    }

    private fun bindPlaybackEvents() {
        val playback = core.activePlayback ?: return
        // Detaching first stops callbacks from a previous playback firing after a switch, and
        // stops listeners doubling up on the same playback.
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()

        core.activePlayback?.also { activePlayback ->
            playbackListenerIds.add(
                listenTo(playback, Event.PLAYING.value) {
                    handleVisibility()
                    talkAnnouncement()
                }
            )
            playbackListenerIds.add(listenTo(activePlayback, Event.DID_PAUSE.value) { talkAnnouncement() })
            // Stop, complete and error only hide; the button comes back through handleVisibility
            // on the next PLAYING.
            playbackListenerIds.add(listenTo(playback, Event.DID_STOP.value) { hide() })
            playbackListenerIds.add(listenTo(playback, Event.DID_COMPLETE.value) { hide() })
            playbackListenerIds.add(listenTo(playback, Event.ERROR.value) { hide() })
        }
    }

    private fun handleVisibility() {
        val playback = core.activePlayback ?: return
        // Both must hold: with accessibility on but canSeek false, the button stays hidden.
        if (core.options.isAccessibilityEnabled() && playback.canSeek) {
            show()
        } else {
            hide()
        }
    }

    private fun talkAnnouncement() {
        // Without a preceding tap, play and pause events announce nothing.
        if (!isSeekAccessibilityCalled) {
            return
        }
        viewAccessibilityCompat.announcePlaybackTime(view, core)
        isSeekAccessibilityCalled = false
    }

    private fun updateMargin() {
        (view.layoutParams as LinearLayout.LayoutParams).apply {
            // Only the right margin comes from the dimension; the other three are forced to 0. The
            // cast requires the parent to give LinearLayout params.
            setMargins(
                0,
                0,
                applicationContext.resources.getDimensionPixelOffset(R.dimen.media_control_quick_seek_margin),
                0
            )
        }.also {
            // Assigning layoutParams back makes the view apply the changed margins.
            view.layoutParams = it
        }
    }

    override fun onClick() {
        super.onClick()
        manager.seekForward(core)
        // Set after the seek call, so the announcement that follows reflects the new position.
        isSeekAccessibilityCalled = true
    }

    override fun render() {
        super.render()
        // Reapplied after each render, because render may rebuild the view's layout params.
        updateMargin()
    }

    companion object {
        val entry = PluginEntry.Core(name = name, factory = ::ForwardQuickSeekPlugin)
        const val name = "forwardQuickSeekPlugin"
    }
}
