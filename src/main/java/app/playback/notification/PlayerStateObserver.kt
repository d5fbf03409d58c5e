/*
 * Function object fed playback states that shows the player's foreground notification for some of
 * them.
 */
package app.playback.notification

import app.notification.PlayerNotification
import app.state.PlaybackState2

internal class PlayerStateObserver(private val playerNotification: PlayerNotification) : (PlaybackState2) -> Unit {
    override fun invoke(playerPlaybackState: PlaybackState2) {
         // Play, pause and finished states all show the foreground notification; every other state
         // does nothing.
         when(playerPlaybackState) {
             is PlaybackState2.PlayState, is PlaybackState2.PausedState, is PlaybackState2.PlaybackFinishedState -> playerNotification.showForegroundNotification()
             else -> {}
         }
    }
}
