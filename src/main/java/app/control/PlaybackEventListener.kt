/*
 * Turns ExoPlayer callbacks into two outputs: PlaybackState2 values pushed to the registered
 * listeners through setPlaybackState, and PlaybackState events sent to analytics through
 * dispatchEvent. It also runs itself on the handler as a once-per-second progress ticker, which
 * onIsPlayingChanged starts and stops. The replayPending flag ties READY to ENDED: playback starts
 * automatically on the first READY, and again only after a playback has finished.
 */
package app.control

import android.os.Handler
import android.text.format.DateUtils
import android.util.Log
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import app.text.PlaybackState
import app.state.PlaybackState2
import app.player.util.millisToSeconds
import app.player.util.toMillis

class PlaybackEventListener(
    val player: ExoPlayer,
    playbackStateListeners: MutableSet<((PlaybackState2) -> Unit)>,
    private val handler: Handler
) : PlaybackStateHolder(playbackStateListeners), Player.Listener, Runnable {

    private var replayPending = true

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)

        val position = player.currentPosition.millisToSeconds()
        val speed = player.playbackParameters.speed

        if (playWhenReady) {
            Log.d("AlroTorPlayer", "OnPlayState: ${position} s | speed: $speed")
            setPlaybackState(PlaybackState2.PlayState(position, speed))
            dispatchEvent(PlaybackState.PlayState(position))
        } else {
            Log.d("AlroTorPlayer", "OnPauseState: ${position} s | speed: $speed")
            setPlaybackState(PlaybackState2.PausedState(position, speed))
            dispatchEvent(PlaybackState.PauseState(position))
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                Log.d("AlroTorPlayer", "OnStartBufferingState")
                setPlaybackState(PlaybackState2.BufferingState(true))
            }
            Player.STATE_READY -> {
                Log.d("AlroTorPlayer", "OnEndBufferingState")
                setPlaybackState(PlaybackState2.BufferingState(false))

                // Start playback only on the first ready state after creation or a finished playback
                if (replayPending) {
                    // Cleared here so that a later READY, such as one after buffering for a seek,
                    // only reports BufferingState(false). It does not restart playback or resend
                    // StartState.
                    replayPending = false

                    val position = player.currentPosition.millisToSeconds()

                    Log.d("AlroTorPlayer", "OnReadyState: ${position} s")
                    setPlaybackState(PlaybackState2.Ready)
                    dispatchEvent(PlaybackState.StartState(position))

                    player.play()

                }


            }
            Player.STATE_ENDED -> {
                replayPending = true
                val position = player.currentPosition.millisToSeconds()
                val speed = player.playbackParameters.speed

                Log.d("AlroTorPlayer", "OnPlaybackFinishedState: ${position} s | speed: $speed")
                setPlaybackState(PlaybackState2.PlaybackFinishedState(speed))
                dispatchEvent(PlaybackState.PlaybackFinishedState(position))

                // Resets the player after finishing. With a single item loaded, removing index 0
                // leaves the playlist empty, so currentMediaItem becomes null and the position
                // returns to 0 in a paused state.
                player.stop()
                player.removeMediaItem(0)
                player.seekTo(0)
                player.pause()

            }
            Player.STATE_IDLE -> {
                Log.i("STATE_IDLE", "Player.STATE_IDLE")
            }
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)

        // Unlike the other states, the seek position is reported in milliseconds as an Int. It is
        // taken from the new position rather than from player.currentPosition.
        val position = newPosition.positionMs.toInt()
        val speed = player.playbackParameters.speed

        Log.d("AlroTorPlayer", "OnSeekState: $position ms | speed: $speed")
        setPlaybackState(PlaybackState2.SeekState(position, speed))
    }


    override fun run() {
        // The finally block re-posts the ticker even when reading the position throws, so updates
        // keep coming every 1000 ms until onIsPlayingChanged removes the callback.
        try {
            val position = player.currentPosition.millisToSeconds()
            val duration = player.duration.millisToSeconds()

            setPlaybackState(PlaybackState2.TimeChangedState(position.toMillis()))
            dispatchEvent(PlaybackState.TimeChangedState(position, duration))


        } finally {
            handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)

        if (isPlaying) {
            // post runs the first tick right away. In the else branch, removeCallbacks cancels the
            // pending re-post, which is what stops the self-scheduling loop.
            handler.post(this)
        } else {
            handler.removeCallbacks(this)
        }
    }

}
