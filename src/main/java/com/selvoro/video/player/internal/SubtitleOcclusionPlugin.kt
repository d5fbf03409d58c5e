/*
 * A core plugin that keeps three visibility flags: media control, drawer and modal. Show and hide
 * events set these flags. After any flag changes, it works out whether the video is covered and
 * passes that answer to the playback of every container. All flags start false, and each setter
 * changes one flag and then recomputes from all three. The result therefore depends only on the
 * latest state, not on the order of events.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.CorePlugin

class SubtitleOcclusionPlugin(
    core: Core,
    private val platformInfo: PlayerInfoProvider =
        DependencyGraphHolder.dependencies.getValue(PlayerInfoProvider::class).invoke() as PlayerInfoProvider
) : CorePlugin(core, name = "SubtitleOcclusionPlugin") {
    companion object {
        val entry = PluginEntry.Core("SubtitleOcclusionPlugin", SubtitleOcclusionPluginFactory)
    }

    private var mediaControlVisible = false
    private var drawerVisible = false
    private var modalVisible = false

    init {
        listenTo(core, InternalEvent.WILL_SHOW_MEDIA_CONTROL.value) { setMediaControlVisible(true) }
        listenTo(core, InternalEvent.WILL_HIDE_MEDIA_CONTROL.value) { setMediaControlVisible(false) }
        // The drawer events come from this player's own event set; the others are Meltaria events.
        listenTo(core, com.selvoro.video.player.base.InternalEvent.WILL_SHOW_DRAWER.value) { setDrawerVisible(true) }
        listenTo(core, com.selvoro.video.player.base.InternalEvent.WILL_HIDE_DRAWER.value) { setDrawerVisible(false) }
        listenTo(core, InternalEvent.OPEN_MODAL.value) { setModalVisible(true) }
        listenTo(core, InternalEvent.CLOSE_MODAL.value) { setModalVisible(false) }
    }

    private fun updateOcclusion() {
        // For example, a non-mobile player with the modal open and the drawer closed gives
        // occluded false, but the same state on mobile gives true.
        val mobile = platformInfo.playerVersion == "mobile"
        // Media control and modal only occlude the video on mobile; the drawer always does
        val occluded =
            (mediaControlVisible && mobile) ||
            drawerVisible ||
            (modalVisible && mobile)

        // Containers with no playback are skipped, and every event sends the value again even when
        // it has not changed.
        core.containers
            .mapNotNull {it.playback}
            .forEach { playback -> playback.onPlaybackOcclusionChanged(occluded) }
    }

    private fun setDrawerVisible(visible: Boolean) {
        drawerVisible = visible
        updateOcclusion()
    }

    private fun setModalVisible(visible: Boolean) {
        modalVisible = visible
        updateOcclusion()
    }

    private fun setMediaControlVisible(visible: Boolean) {
        mediaControlVisible = visible
        updateOcclusion()
    }
}
