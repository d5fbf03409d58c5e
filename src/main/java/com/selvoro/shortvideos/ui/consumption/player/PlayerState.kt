/*
 * Two-value playback status; any non-playing player state is reported as PAUSED.
 */
package com.selvoro.shortvideos.ui.consumption.player

enum class PlayerState {
    PLAYING,
    PAUSED
}
