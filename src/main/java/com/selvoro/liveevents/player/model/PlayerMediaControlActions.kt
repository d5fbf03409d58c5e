/*
 * Singleton media control commands: play, pause and back.
 */
package com.selvoro.liveevents.player.model

sealed class PlayerMediaControlActions {
    object Play : PlayerMediaControlActions()
    object Pause : PlayerMediaControlActions()
    object Back : PlayerMediaControlActions()
}
