/*
 * Keeps the video info layout visible only in fullscreen and out of the way of the quick seek
 * hint. Fullscreen events show or hide it at once. The hint's will-show and will-hide core events
 * fade it out and back in, and set isShowingQuickSeekHint. render hides it first, so it stays
 * hidden until fullscreen is entered or a fullscreen check passes.
 */
package com.selvoro.video.player.plugin.control

import android.view.View
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.isAnimating
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.extensions.animate
import io.meltaria.player.plugin.PluginEntry
import com.selvoro.video.player.base.InternalEvent as BaseInternalEvent

open class MobileVideoInfoPlugin(core: Core) : VideoInfoPlugin(core) {

    companion object {
        val entry = PluginEntry.Core("MobileVideoInfoPlugin", ::MobileVideoInfoPlugin)
        const val name = "MobileVideoInfoPlugin"
    }

    /**
     * True between the hint's will-show and will-hide events; while it is true, will-play does not
     * bring the info back.
     */
    private var isShowingQuickSeekHint = false

    override fun bindCoreEvents() {
        super.bindCoreEvents()
        listenTo(core, InternalEvent.DID_ENTER_FULLSCREEN.value) {
            show()
        }
        listenTo(core, InternalEvent.DID_EXIT_FULLSCREEN.value) {
            hide()
        }
        listenTo(core, BaseInternalEvent.WILL_SHOW_QUICK_SEEK_HINT.value) {
            isShowingQuickSeekHint = true
            hideWithFadeOut()
        }
        listenTo(core, BaseInternalEvent.WILL_HIDE_QUICK_SEEK_HINT.value) {
            isShowingQuickSeekHint = false
            showWithFadeIn()
        }
    }

    private fun handleWillPlayEvent() {
        // Skipping while the layout animates avoids cutting a fade short; outside fullscreen the
        // info stays hidden.
        if (!isShowingQuickSeekHint && !layoutVideoInfo.isAnimating() && isFullScreen())
            show()
    }

    override fun configureVideoInfo() {
        super.configureVideoInfo()
        if (isFullScreen()) show()
    }

    override fun render() {
        super.render()
        hide()
    }

    override fun setupPlaybackListeners() {
        super.setupPlaybackListeners()
        // With no active playback, no completion or will-play listener is added here.
        core.activePlayback?.let { playback ->
            playbackListenerIds.add(listenTo(playback, Event.DID_COMPLETE.value) {
                hide()
            })
            playbackListenerIds.add(listenTo(playback, Event.WILL_PLAY.value) {
                handleWillPlayEvent()
            })
        }
    }

    private fun isFullScreen() = core.fullscreenState == Core.FullscreenState.FULLSCREEN

    /**
     * Outside fullscreen this does nothing, since exiting fullscreen already hid the info. show
     * runs before the fade so the layout is on screen while it fades in.
     */
    private fun showWithFadeIn() {
        if (isFullScreen()) {
            show()
            layoutVideoInfo.animate(R.anim.anim_video_info_fade_in) {
                layoutVideoInfo.visibility = View.VISIBLE
            }
        }
    }

    private fun hideWithFadeOut() {
        if (isFullScreen()) {
            // hide waits for the end of the fade so the fade-out stays visible.
            layoutVideoInfo.animate(R.anim.anim_video_info_fade_out) {
                layoutVideoInfo.visibility = View.INVISIBLE
                hide()
            }
        }
    }

}
