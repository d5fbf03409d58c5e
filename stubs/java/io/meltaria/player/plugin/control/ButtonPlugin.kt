// Stand-in for io.meltaria.player.plugin.control.ButtonPlugin, PlayButton and FullscreenButton
// (player core, not served): media-control buttons inflated from a layout, showing a drawable,
// acting on click.
package io.meltaria.player.plugin.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback

abstract class ButtonPlugin(core: Core, name: String) : MediaControl.Element(core, name) {
    abstract val idResourceDrawable: Int
    abstract val resourceDrawable: Int
    abstract val resourceLayout: Int

    override val view: View by lazy {
        if (resourceLayout != 0) {
            LayoutInflater.from(applicationContext).inflate(resourceLayout, FrameLayout(applicationContext), false)
        } else {
            ImageButton(applicationContext)
        }
    }

    /** The view with [idResourceDrawable] in the layout, or the root given that id. */
    val buttonView: View by lazy {
        view.findViewById<View>(idResourceDrawable) ?: view.also { it.id = idResourceDrawable }
    }

    override fun render() {
        (buttonView as? ImageView)?.setImageResource(resourceDrawable) ?: buttonView.setBackgroundResource(resourceDrawable)
        buttonView.setOnClickListener { onClick() }
    }

    open fun onClick() {}
}

open class PlayButton(core: Core) : ButtonPlugin(core, name) {
    companion object {
        const val name = "playButton"
    }

    override val panel: Panel = Panel.CENTER
    override val idResourceDrawable: Int = View.generateViewId()
    override val resourceDrawable: Int = android.R.drawable.ic_media_play
    override val resourceLayout: Int = 0

    private val playbackListenerIds = mutableListOf<String>()

    init {
        bindCoreEvents()
    }

    open fun bindCoreEvents() {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) { bindPlaybackEvents() }
    }

    private fun bindPlaybackEvents() {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
        core.activePlayback?.let { playback ->
            playbackListenerIds += listenTo(playback, Event.PLAYING.value) { showPauseIcon() }
            playbackListenerIds += listenTo(playback, Event.DID_PAUSE.value) { showPlayIcon() }
            playbackListenerIds += listenTo(playback, Event.DID_STOP.value) { showPlayIcon() }
            playbackListenerIds += listenTo(playback, Event.DID_COMPLETE.value) { showPlayIcon() }
            playbackListenerIds += listenTo(playback, Event.STALLING.value) { hide() }
        }
    }

    override fun onClick() {
        val playback = core.activePlayback ?: return
        if (playback.state == Playback.State.PLAYING) {
            if (playback.canPause) {
                core.trigger(Event.DID_TAP_PAUSE.value)
                playback.pause()
            }
        } else if (playback.canPlay) {
            playback.play()
        }
    }

    open fun showPauseIcon() {
        show()
        view.isSelected = true
    }

    open fun showPlayIcon() {
        show()
        view.isSelected = false
    }
}

open class FullscreenButton(core: Core) : ButtonPlugin(core, name) {
    companion object {
        const val name = "fullscreenButton"
    }

    override val panel: Panel = Panel.BOTTOM_RIGHT
    override val idResourceDrawable: Int = View.generateViewId()
    override val resourceDrawable: Int = android.R.drawable.ic_menu_crop
    override val resourceLayout: Int = 0

    init {
        listenTo(core, InternalEvent.DID_ENTER_FULLSCREEN.value) { view.isSelected = true }
        listenTo(core, InternalEvent.DID_EXIT_FULLSCREEN.value) { view.isSelected = false }
    }

    override fun onClick() {
        if (core.fullscreenState == Core.FullscreenState.FULLSCREEN) {
            core.trigger(Event.EXIT_FULLSCREEN.value)
        } else {
            core.trigger(Event.REQUEST_FULLSCREEN.value)
        }
    }
}
