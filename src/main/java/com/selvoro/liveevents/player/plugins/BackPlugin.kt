/*
 * A top-left button plugin that runs a callback when tapped and then does the base button click
 * handling. The companion stores the callback given to onClick, and entry reads it each time it
 * builds a plugin for a Core, so onClick must be called before that Core creates the plugin.
 * Whenever the active playback changes, the plugin stops its earlier READY subscriptions and
 * subscribes on the new playback, tracking the listener ids.
 */
package com.selvoro.liveevents.player.plugins

import com.selvoro.liveevents.R
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.base.NamedType
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.ButtonPlugin
import io.meltaria.player.plugin.control.MediaControl

class BackPlugin(core: Core, val onBtnClick: () -> Unit) : ButtonPlugin(core, name) {
    companion object : NamedType {
        override val name = "BackPlugin"
        /**
         * This is shared by every BackPlugin that entry builds, and it does nothing until onClick
         * replaces it.
         */
        private var onClick : () -> Unit = {}

        /**
         * apply returns the companion, so calls can chain, as in BackPlugin.onClick { ... }.entry.
         */
        fun onClick(onBtnClick: () -> Unit) = apply {
            onClick = onBtnClick
        }

        val entry = PluginEntry.Core(name, { core -> BackPlugin(core, onClick) });
    }

    override var panel: MediaControl.Element.Panel = MediaControl.Element.Panel.TOP_LEFT
    override val idResourceDrawable: Int
        get() = R.id.plugin_non_playback_button
    override val resourceDrawable: Int
        get() = R.drawable.ic_baseline_arrow_back_24
    override val resourceLayout: Int
        get() = R.layout.player_button_plugin

    private val playbackListenerIds = mutableListOf<String>()

    init {
        bindCoreEvents()
    }

    override fun onClick() {
        // The callback runs before the base click handling.
        onBtnClick()
        super.onClick()
    }

    private fun bindCoreEvents() {
        listenTo(
            core,
            InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value
        ) { bindPlaybackEvents() }
    }

    private fun bindPlaybackEvents() {
        // With no active playback, the existing listeners are left in place.
        val activePlayback = core.activePlayback ?: return

        stopPlaybackListeners()
        playbackListenerIds += listenTo(activePlayback, Event.READY.value) {

        }
    }

    private fun stopPlaybackListeners() {
        playbackListenerIds.forEach {
            stopListening(it)
        }

        playbackListenerIds.clear()
    }

    override fun render() {
        // show follows the base render so the button is visible once drawn.
        super.render()
        show()
    }
}
