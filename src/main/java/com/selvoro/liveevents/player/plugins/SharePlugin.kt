/*
 * A top-right share-icon button plugin that entry builds for a Core and that is shown as soon as
 * it renders. On construction it listens on the core for active-playback changes. Each change
 * stops the READY subscriptions recorded in playbackListenerIds and subscribes to READY on the new
 * playback.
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

class SharePlugin(core: Core) : ButtonPlugin(core, name) {
    companion object : NamedType {
        override val name = "SharePlugin"

        val entry = PluginEntry.Core(name, { core -> SharePlugin(core) });
    }

    override var panel: MediaControl.Element.Panel = MediaControl.Element.Panel.TOP_RIGHT

    /**
     * This uses the same view id and layout as BackPlugin's button.
     */
    override val idResourceDrawable: Int
        get() = R.id.plugin_non_playback_button
    override val resourceDrawable: Int
        get() = R.drawable.ic_baseline_share_24
    override val resourceLayout: Int
        get() = R.layout.player_button_plugin

    private val playbackListenerIds = mutableListOf<String>()

    init {
        bindCoreEvents()
    }


    private fun bindCoreEvents() {
        listenTo(
            this@SharePlugin.core,
            InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value
        ) { bindPlaybackEvents() }
    }

    private fun bindPlaybackEvents() {
        // If the core has no active playback, the earlier listeners stay registered.
        val activePlayback = this@SharePlugin.core.activePlayback ?: return

        // Stopping first keeps the ids from piling up across playback changes, so the list holds
        // one id afterwards.
        stopPlaybackListeners()
        playbackListenerIds += listenTo(activePlayback, Event.READY.value) {

        }
    }

    private fun stopPlaybackListeners() {
        playbackListenerIds.forEach {
            stopListening(it)
        }

        // Clearing after stopping means a later call does not stop the same ids again.
        playbackListenerIds.clear()
    }

    override fun render() {
        super.render()
        show()
    }
}
