/*
 * Two mute states; VolumeButton's click toggles between them.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.volume

enum class VolumeStatus {
    ON, OFF
}
