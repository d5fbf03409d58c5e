/*
 * Shows a settings button in the bottom-right media-control panel when the active playback offers
 * a choice of audio or subtitle tracks. Core events for active container and playback changes
 * rebind listeners on the new objects, tracking the returned ids so old listeners can be removed
 * first. Playback events decide when the button is shown or hidden. A click asks the core to open
 * the settings modal, and a new source load closes it.
 */
package com.selvoro.video.player.plugin.control

import com.selvoro.video.player.R
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

@Suppress("unused")
open class SettingButtonPlugin(core: Core) : ButtonPlugin(core, name) {

    companion object {
        const val name = "settingButton"
        val entry = PluginEntry.Core(name, ::SettingButtonPlugin)
    }

    override val panel: MediaControl.Element.Panel = MediaControl.Element.Panel.BOTTOM_RIGHT

    override val resourceLayout: Int
        get() = R.layout.settings_button_plugin

    override val resourceDrawable: Int
        get() = R.drawable.ic_settings

    override val idResourceDrawable: Int
        get() = R.id.setting_button

    /**
     * Ids returned by listenTo on the active playback; stopPlaybackListeners detaches them before
     * the next bind so a replaced playback no longer drives this button.
     */
    private val playbackListenerIds = mutableListOf<String>()

    private val containerListenersIds = mutableListOf<String>()

    init {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_CONTAINER.value) { bindContainerEvents() }
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) { onPlaybackChange() }
    }

    /**
     * Old ids are stopped first, so at most one source-load listener stays bound; with no active
     * container the list is left empty.
     */
    private fun bindContainerEvents() {
        stopContainerListeners()
        core.activeContainer?.let {
            containerListenersIds.add(listenTo(it, InternalEvent.WILL_LOAD_SOURCE.value) {
                core.trigger(InternalEvent.CLOSE_MODAL.value)
                core.trigger(com.selvoro.video.player.base.InternalEvent.DID_CLOSE_SETTINGS.value)
            })
        }
    }

    private fun bindPlaybackEvents() {
        stopPlaybackListeners()
        // When there is no active playback, nothing is bound after the previous listeners were
        // stopped.
        core.activePlayback?.apply {
            playbackListenerIds.addAll(listOf(
                    listenTo(this, InternalEvent.DID_FIND_SUBTITLE.value) { handleMediaOptions() },
                    listenTo(this, InternalEvent.DID_FIND_AUDIO.value) { handleMediaOptions() },
                    listenTo(this, Event.DID_COMPLETE.value) { hide() },
                    listenTo(this, Event.DID_STOP.value) { hide() }
            ))
        }
    }

    private fun handleMediaOptions() {
        core.activePlayback?.takeIf {
            canBeVisible()
        }?.run {
            show()
        }
    }

    /**
     * For example, 2 audios and 1 subtitle give true; 1 of each gives false.
     */
    private fun hasMoreThanOneMediaOptionAvailable(playback: Playback): Boolean =
            playback.availableAudios.size > 1 || playback.availableSubtitles.size > 1

    /**
     * Hiding first keeps a button from the previous playback from lingering; it is shown again
     * only if the new playback qualifies.
     */
    private fun onPlaybackChange() {
        hide()
        handleMediaOptions()
        bindPlaybackEvents()
    }

    private fun stopContainerListeners() {
        containerListenersIds.forEach { stopListening(it) }
        containerListenersIds.clear()
    }

    private fun stopPlaybackListeners() {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
    }

    /**
     * Stays false when there is no active playback or its media type is neither VOD nor LIVE.
     */
    protected fun canBeVisible(): Boolean {
        var canBeVisible = false
        core.activePlayback?.run {
            val isPlaybackVodOrLive = mediaType == Playback.MediaType.VOD || mediaType == Playback.MediaType.LIVE
            canBeVisible = hasMoreThanOneMediaOptionAvailable(this) && isPlaybackVodOrLive
        }
        return canBeVisible
    }

    override fun destroy() {
        stopPlaybackListeners()
        super.destroy()
    }

    override fun onClick() {
        core.trigger(InternalEvent.DID_TOUCH_MEDIA_CONTROL.value)
        core.trigger(InternalEvent.OPEN_MODAL.value)
        core.trigger(com.selvoro.video.player.base.InternalEvent.DID_OPEN_SETTINGS.value)
    }
}
