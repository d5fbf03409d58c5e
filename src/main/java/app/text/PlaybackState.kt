/*
 * Represents playback events as a closed set of immutable variants, each carrying the position as
 * currentTime, with speed, chosen app or duration added where relevant. Being sealed, a when over
 * these types can cover every case without an else branch.
 */
package app.text

sealed class PlaybackState {

    data class StartState(val currentTime: Double) : PlaybackState() {
        /**
         * Overrides the generated text to drop the State suffix, so StartState(2.5) prints as
         * Start(currentTime=2.5); the other variants follow the same pattern.
         */
        override fun toString(): String = "Start(currentTime=$currentTime)"
    }
    data class PlayState(val currentTime: Double) : PlaybackState() {
        override fun toString(): String = "Play(currentTime=$currentTime)"
    }
    data class PauseState(val currentTime: Double) : PlaybackState() {
        override fun toString(): String = "Pause(currentTime=$currentTime)"
    }
    data class PlaybackFinishedState(val currentTime: Double) : PlaybackState() {
        override fun toString(): String = "PlaybackFinished(currentTime=$currentTime)"
    }
    data class SpeedState(val currentTime: Double, val currentSpeed: Float) : PlaybackState() {
        override fun toString(): String = "Speed(currentTime=$currentTime, currentSpeed=$currentSpeed)"
    }
    /**
     * selectedApp may be null, and then prints as selectedApp=null.
     */
    data class ShareState(val currentTime: Double, val selectedApp: String?) : PlaybackState() {
        override fun toString(): String = "Share(currentTime=$currentTime, selectedApp=$selectedApp)"
    }
    data class BackState(val currentTime: Double) : PlaybackState() {
        override fun toString(): String = "Back(currentTime=$currentTime)"
    }
    data class NextState(val currentTime: Double) : PlaybackState() {
        override fun toString(): String = "Next(currentTime=$currentTime)"
    }
    data class TimeChangedState(val currentTime: Double, val duration: Double) : PlaybackState() {
        override fun toString(): String = "TimeChanged(currentTime=$currentTime, duration=$duration)"
    }
}
