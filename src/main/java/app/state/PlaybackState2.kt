/*
 * Sealed set of playback states, so a when over it can be exhaustive and any new subtype must be
 * handled there.
 */
package app.state

sealed class PlaybackState2 {
    data class PlayState(
        val currentTime: Double,
        val playbackSpeed: Float
    ) : PlaybackState2()

    data class PausedState(
        val currentTime: Double,
        val playbackSpeed: Float
    ) : PlaybackState2()

    object Ready: PlaybackState2()
    object Ended: PlaybackState2()
    object Stopped: PlaybackState2()
    object Idle: PlaybackState2()
    object Released: PlaybackState2()
    data class PlaybackFinishedState(val playbackSpeed: Float): PlaybackState2()
    /**
     * Time here is whole milliseconds as an Int, unlike the Double currentTime in the play, pause
     * and speed states.
     */
    data class TimeChangedState(val timeMilliseconds: Int): PlaybackState2()
    data class SeekState(val toTimeMilliseconds: Int, val playbackSpeed: Float): PlaybackState2()
    data class BufferingState(val isStarted: Boolean): PlaybackState2()
    data class PlaybackSpeed(val currentTime: Double, val playbackSpeed: Float): PlaybackState2()
}
