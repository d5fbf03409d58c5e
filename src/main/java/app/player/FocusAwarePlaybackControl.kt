package app.player

import android.content.Context
import app.control.AudioPlayer
import app.state.PlaybackState2

/**
 * The controls the player screen, the notification and the public API use: playing asks for audio
 * focus first and losing it pauses; skips move by [skipSeconds].
 */
class FocusAwarePlaybackControl(
    private val context: Context,
    val playbackControl: AudioPlayer,
    private val audioFocusController: AudioFocusController,
    private val skipSeconds: Double,
) {
    val isPlaying: Boolean get() = playbackControl.isPlaying

    /** Position in seconds. */
    val currentTime: Double get() = playbackControl.currentTime

    fun play() {
        if (audioFocusController.requestFocus { playbackControl.pause() }) {
            playbackControl.play()
        }
    }

    fun pause() = playbackControl.pause()

    fun seekTo(seconds: Double) = playbackControl.seekTo(seconds)

    fun skipBack() = playbackControl.seekTo(currentTime - skipSeconds)

    fun skipForward() = playbackControl.seekTo(currentTime + skipSeconds)

    fun setSpeed(speed: Float) = playbackControl.setVolume(speed)

    fun addListener(listener: (PlaybackState2) -> Unit) = playbackControl.addListener(listener)

    fun removeListener(listener: (PlaybackState2) -> Unit) = playbackControl.removeListener(listener)

    fun release() {
        audioFocusController.abandonFocus()
        playbackControl.release()
    }
}
