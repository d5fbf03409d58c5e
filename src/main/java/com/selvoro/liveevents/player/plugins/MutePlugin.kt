/*
 * A bottom-right toggle button that mutes and unmutes the core's active playback by setting its
 * volume to 0 or 1 and swapping the button icon. The muted flag belongs to each plugin instance,
 * starts false, and flips only on clicks that find an active playback.
 */
package com.selvoro.liveevents.player.plugins

import androidx.appcompat.widget.AppCompatImageButton
import com.selvoro.liveevents.R
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

class MutePlugin(core: Core) : ButtonPlugin(core, name) {
    private var muted = false

    init {
        core.activePlayback?.setVolume(if (muted) 0F else 1F)
    }

    companion object : NamedType {
        override val name = "MutePlugin"

        val entry = PluginEntry.Core(name, { core -> MutePlugin(core) });
    }

    override var panel: MediaControl.Element.Panel = MediaControl.Element.Panel.BOTTOM_RIGHT
    override val idResourceDrawable: Int
        get() = R.id.plugin_non_mute_button
    override val resourceDrawable: Int
        get() = R.drawable.ic_baseline_volume_up_24
    override val resourceLayout: Int
        get() = R.layout.player_mute_button_plugin

    override fun onClick() {
        // With no active playback the click is ignored, so muted and the icon stay unchanged and
        // super.onClick is not reached.
        val activePlayback = core.activePlayback ?: return
        // The button is looked up by idResourceDrawable in the core view. If it is not found, the
        // volume still changes but the icon does not.
        val muteButton = core.view?.findViewById<AppCompatImageButton>(idResourceDrawable)

        if (!muted) {
            activePlayback.setVolume(0F)
            muteButton?.setImageResource(R.drawable.ic_baseline_volume_off_24)
        } else {
            activePlayback.setVolume(1F)
            muteButton?.setImageResource(R.drawable.ic_baseline_volume_up_24)
        }

        // The flag flips after the branch. For example, muted false sets volume 0 and the off
        // icon, then muted becomes true.
        muted = !muted
        super.onClick()
    }

    override fun render() {
        super.render()
        show()
    }
}
