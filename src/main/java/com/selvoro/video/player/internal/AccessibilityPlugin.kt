/*
 * Keeps the active playback's accessibility off while any overlay covers it. Six core event
 * listeners set three visibility flags for the media control, the drawer and the modal, and each
 * change recomputes the state from all three flags together. Accessibility is enabled again only
 * when all three flags are false and AccessibilityUtils does not ask for it to be disabled.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.CorePlugin

internal class AccessibilityPlugin(core: Core): CorePlugin(core, name = "AccessibilityPlugin") {

    private var mediaControlVisible = false
    private var drawerVisible = false
    private var modalVisible = false

    init {
        listenTo(core, InternalEvent.WILL_SHOW_MEDIA_CONTROL.value) {
            setMediaControlVisible(true)
        }
        listenTo(core, InternalEvent.WILL_HIDE_MEDIA_CONTROL.value) {
            setMediaControlVisible(false)
        }
        // The drawer events come from the app's own InternalEvent, not from the player library's.
        listenTo(core, com.selvoro.video.player.base.InternalEvent.WILL_SHOW_DRAWER.value) {
            setDrawerVisible(true)
        }
        listenTo(core, com.selvoro.video.player.base.InternalEvent.WILL_HIDE_DRAWER.value) {
            setDrawerVisible(false)
        }
        listenTo(core, InternalEvent.OPEN_MODAL.value) {
            setModalVisible(true)
        }
        listenTo(core, InternalEvent.CLOSE_MODAL.value) {
            setModalVisible(false)
        }
    }

    /**
     * Example: the drawer is shown and then the media control is hidden, so drawerVisible is still
     * true and playback stays disabled. With no active playback, nothing happens.
     */
    private fun updateAccessibilityState() {
        if (mediaControlVisible || drawerVisible || modalVisible || AccessibilityUtils.shouldDisableAccessibility()) {
            core.activePlayback?.disableAccessibility()
        } else {
            core.activePlayback?.enableAccessibility()
        }
    }

    private fun setDrawerVisible(value: Boolean) {
        drawerVisible = value
        updateAccessibilityState()
    }

    private fun setModalVisible(value: Boolean) {
        modalVisible = value
        updateAccessibilityState()
    }

    private fun setMediaControlVisible(value: Boolean) {
        mediaControlVisible = value
        updateAccessibilityState()
    }

    companion object {
        private val pluginEntry = PluginEntry.Core(
            name = "AccessibilityPlugin",
            factory = AccessibilityPluginFactory
        )

        val entry get() = pluginEntry
    }
}
