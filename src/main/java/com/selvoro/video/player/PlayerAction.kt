/*
 * Maps a player notification click to its string key.
 */
package com.selvoro.video.player

enum class PlayerAction(val value: String) {
    NOTIFICATION_CLICKED("playerNotificationClicked")
}
