/*
 * A play/pause control that hides while the user scrubs and reappears when scrubbing ends. The
 * isScrubbing flag holds the shared state, and the two core listeners added in bindCoreEvents
 * toggle it.
 */
package com.selvoro.video.player.plugin.control

import com.selvoro.video.player.R
import com.selvoro.video.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.PlayButton

open class AndyPlayButton(core: Core) : PlayButton(core) {
    // Indicates that user is currently scrubbing.
    open var isScrubbing: Boolean = false
        // Hides the button while scrubbing and shows it again afterwards.
        set(value) {
            field = value
            if (value) hide() else show()
        }

    companion object {
        val entry = PluginEntry.Core(PlayButton.name, ::AndyPlayButton)
    }

    override fun bindCoreEvents() {
        // The base PlayButton bindings are kept before the scrubbing listeners are added.
        super.bindCoreEvents()

        listenTo(core, InternalEvent.WILL_BEGIN_SCRUBBING.value, { _ -> isScrubbing = true })
        listenTo(core, InternalEvent.DID_FINISH_SCRUBBING.value, { _ -> isScrubbing = false })
    }

    override val idResourceDrawable: Int
        get() = R.id.play_pause_button

    override val resourceDrawable: Int
        get() = R.drawable.andy_play_button

    override val resourceLayout: Int
        get() = R.layout.button_plugin

    /**
     * Guarding show() keeps a play state change from revealing the button mid-scrub, while
     * isSelected still updates.
     */
    override fun showPauseIcon() {
        if (!isScrubbing) show()
        view.isSelected = true
    }

    override fun showPlayIcon() {
        if (!isScrubbing) show()
        view.isSelected = false
    }
}
