/*
 * Defines the events PlayerManager publishes on its StateFlow. Events with no data are singleton
 * objects; the classes carry the video id, the playback position, the connection type and, for the
 * two mute clicks, the volume.
 */
package com.dortavik.multicontent.core.util.player

sealed class PlayerEventActions {
    class WillPlay(val id: String?, val connectionTye: String) : PlayerEventActions()
    object Playing : PlayerEventActions()
    object Idle : PlayerEventActions()
    object Error : PlayerEventActions()
    object DidComplete : PlayerEventActions()
    class OnClickClose(
        val id: String?,
        val currentTime: Double?,
        val connectionTye: String,
    ) : PlayerEventActions()
    object Closed : PlayerEventActions()
    class OnClickMute(
        val id: String?,
        val currentTime: Double?,
        val connectionTye: String,
        val volume: Volume
    ) : PlayerEventActions()

    /**
     * Emitted from the mute overlay plugin's listener, whereas OnClickMute comes from the mute
     * plugin.
     */
    class OnClickOverlayMute(
        val id: String?,
        val currentTime: Double?,
        val connectionTye: String,
        val volume: Volume
    ) : PlayerEventActions()


}
