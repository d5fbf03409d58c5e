/*
 * Provides a center-left media control button that seeks backward through QuickSeekHelper. The
 * button is shown only when the player options enable accessibility and the active playback can
 * seek. It is hidden when a source starts loading and when playback stops, completes or fails. A
 * click sets a flag, and the next PLAYING or DID_PAUSE event from the playback consumes that flag
 * to announce the playback time once. Playback listeners are rebuilt whenever the active playback
 * changes, and the left margin is reapplied on render and on resize.
 */
package com.selvoro.video.player.plugin.control

import android.widget.LinearLayout
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.AccessibilityAnnouncer
import com.selvoro.video.player.internal.QuickSeekHelper
import com.selvoro.video.player.internal.isAccessibilityEnabled
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

class BackwardQuickSeekPlugin(
    core: Core,
    private val manager: QuickSeekHelper = QuickSeekHelper(),
    private val viewAccessibilityCompat: AccessibilityAnnouncer = AccessibilityAnnouncer()
) : ButtonPlugin(core, "mobileBackButtonPlugin") {

    override val panel = Panel.CENTER_LEFT
    override val resourceLayout: Int
        get() = R.layout.button_backward_plugin
    override val idResourceDrawable: Int
        get() = R.id.backward_quick_seek_button
    override val resourceDrawable: Int
        get() = R.drawable.ic_quick_seek_backward_32

    /**
     * Set by onClick and cleared by talkAnnouncement, so only the first PLAYING or DID_PAUSE after
     * a seek speaks the time; a new source also clears it.
     */
    private var isSeekAccessibilityCalled = false
    /**
     * Ids returned by listenTo on the current playback, kept so they can be stopped before
     * subscribing to a new playback, which prevents duplicate handlers.
     */
    private val playbackListenerIds = ArrayList<String>()

    init {
        // The button stays hidden during loading until a PLAYING event re-evaluates visibility.
        listenTo(core, InternalEvent.WILL_LOAD_SOURCE.value) {
            hide()
            isSeekAccessibilityCalled = false
        }
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) {
            bindPlaybackEvents()
        }
        listenTo(core, Event.DID_RESIZE.value) {
            updateMargin()
        }
        listenTo(core, InternalEvent.DID_UPDATE_OPTIONS.value) {
            handleVisibility()
        }
    }

    private fun bindPlaybackEvents() {
        // With no active playback this returns before unbinding, so listeners on the previous
        // playback remain in place.
        val activePlayback = core.activePlayback ?: return
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
        core.activePlayback?.let { playback ->
            playbackListenerIds.add(listenTo(activePlayback, Event.PLAYING.value) {
                handleVisibility()
                talkAnnouncement()
            })
            playbackListenerIds.add(listenTo(playback, Event.DID_PAUSE.value) {
                talkAnnouncement()
            })
            playbackListenerIds.add(listenTo(activePlayback, Event.DID_STOP.value) {
                hide()
            })
            playbackListenerIds.add(listenTo(activePlayback, Event.DID_COMPLETE.value) {
                hide()
            })
            playbackListenerIds.add(listenTo(activePlayback, Event.ERROR.value) {
                hide()
            })
        }
    }

    private fun handleVisibility() {
        // With no active playback, visibility is left as it was; otherwise both the accessibility
        // option and canSeek must hold for the button to be shown.
        val activePlayback = core.activePlayback ?: return
        if (core.options.isAccessibilityEnabled() && activePlayback.canSeek) {
            show()
        } else {
            hide()
        }
    }

    private fun talkAnnouncement() {
        // Makes the announcement one-shot: without a preceding click, playback events stay silent.
        if (!isSeekAccessibilityCalled) return
        viewAccessibilityCompat.announcePlaybackTime(view, core)
        isSeekAccessibilityCalled = false
    }

    override fun onClick() {
        super.onClick()
        manager.seekBackward(core = core)
        // Set after the seek so the announcement waits for the playback event the seek produces
        // rather than speaking the old time.
        isSeekAccessibilityCalled = true
    }

    override fun render() {
        super.render()
        updateMargin()
    }

    private fun updateMargin() {
        // The view must sit in a LinearLayout, because this cast throws ClassCastException
        // otherwise.
        val params = view.layoutParams as LinearLayout.LayoutParams
        // Only the left margin comes from the dimension resource; the other three sides are reset
        // to zero on every call.
        params.setMargins(
            applicationContext.resources.getDimensionPixelOffset(R.dimen.media_control_quick_seek_margin),
            0,
            0,
            0
        )
        view.layoutParams = params
    }

    companion object {
        const val name = "backwardQuickSeekPlugin"
        val entry = PluginEntry.Core(name, ::BackwardQuickSeekPlugin)
    }
}
