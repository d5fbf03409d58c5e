package com.selvoro.video.player.base

/**
 * Player Events data
 *
 * @property value unique identifier for the data
 */
enum class PlayerEventData(val value: String) {
    /**
     * Payload keys for PlayerEvent, without the event namespace.
     */
    CUEPOINTS_LOADED("cuepoints_loaded"),
    CUEPOINT_REACHED("cuepoint_reached"),
    SKIP_BUTTON_LABEL("skip_button_label")
}
