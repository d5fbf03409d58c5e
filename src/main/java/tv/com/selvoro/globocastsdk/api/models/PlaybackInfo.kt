/*
 * Reports a player state along with a position and duration that may each be null.
 */
package tv.com.selvoro.globocastsdk.api.models

data class PlaybackInfo(
        val state: State,
        val position: Float?,
        val duration: Float?) {
    enum class State {
        PLAYING, PAUSED, BUFFERING, LOADING, IDLE, UNKNOWN
    }
}
