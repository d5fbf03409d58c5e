/*
 * Stores the latest PlaybackState2 and fans it out to a listener set that it shares by reference
 * with its creator. Analytics events go to PlayerHolder.analyticsDispatcher and are dropped while
 * that is null.
 */
package app.control

import app.text.PlaybackState
import player.PlayerHolder
import app.state.PlaybackState2

abstract class PlaybackStateHolder(
    val playbackStateListeners: MutableSet<((PlaybackState2) -> Unit)>
) {

    var playbackState: PlaybackState2? = null
        private set

    fun dispatchEvent(event: PlaybackState) {
        PlayerHolder.analyticsDispatcher?.trackEvent(event)
    }

    fun setPlaybackState(playbackState: PlaybackState2) {
        this.playbackState = playbackState

        this.playbackStateListeners.forEach { listener ->
            listener.invoke(playbackState)
        }
    }

}
