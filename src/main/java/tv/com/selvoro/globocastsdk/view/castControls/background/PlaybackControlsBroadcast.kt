/*
 * Receives control broadcasts and applies them to the playback found in Sdk. A broadcast is acted
 * on only when its action contains the action string from app resources and its PlaybackActionType
 * extra matches a known ordinal; anything else is ignored silently.
 */
package tv.com.selvoro.globocastsdk.view.castControls.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.core.DevicePlayback
import tv.com.selvoro.globocastsdk.core.Sdk

class PlaybackControlsBroadcast : BroadcastReceiver() {

    /**
     * Read from Sdk on every access, so each broadcast acts on the current playback object.
     */
    val playback: DevicePlayback
        get() = Sdk.devicePlayback

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.getString(R.string.playback_controls_broadcast_action)?.let { defaultBroadcastAction ->
            if (intent == null) return

            // A missing extra gives -1, which matches no branch below, so nothing happens.
            val playbackActionTypeOrdinal = intent.getIntExtra(PlaybackActionType.KEY, -1)

            intent.action?.let { receivedBroadcastAction ->
                if (receivedBroadcastAction.contains(defaultBroadcastAction).not()) return

                when (playbackActionTypeOrdinal) {
                    PlaybackActionType.PLAY_PAUSE.ordinal ->
                        togglePlayback()
                    PlaybackActionType.STOP.ordinal ->
                        stopPlayback()
                    PlaybackActionType.MUTE.ordinal ->
                        toggleMute()
                    PlaybackActionType.FORWARD.ordinal ->
                        forwardPlayback()
                    PlaybackActionType.BACKWARD.ordinal ->
                        backwardPlayback()
                }
            }
        }
    }

    private fun togglePlayback() {
        // Pauses only when the state is PLAYING; any other state, or no playback info at all,
        // calls play.
        when (playback.playbackInfo?.state) {
            PlaybackInfo.State.PLAYING -> {
                playback.pause()
            }
            else -> {
                playback.play()
            }
        }
    }

    private fun stopPlayback() {
       playback.stop()
    }

    private fun forwardPlayback() {
        // Passes +10 to applySeconds; backwardPlayback passes -10.
        playback.applySeconds(10)
    }

    private fun backwardPlayback() {
        playback.applySeconds(-10)
    }

    private fun toggleMute() {
        // Mutes only on an explicit false; true or unknown volume info unmutes.
        when (playback.volumeInfo?.isMuted) {
            false -> {
                playback.setMute(true)
            }
            else -> {
                playback.setMute(false)
            }
        }
    }
}
