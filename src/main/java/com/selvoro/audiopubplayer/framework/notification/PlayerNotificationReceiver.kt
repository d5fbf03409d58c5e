/*
 * Turns a broadcast from the player notification into a command on the player held by
 * PlayerHolder. The command is chosen by a long action extra, and when no holder is set every
 * branch does nothing.
 */
package com.selvoro.audiopubplayer.framework.notification

import player.PlayerHolder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat

class PlayerNotificationReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as 0, which matches no PlaybackStateCompat action flag, so such a
        // broadcast is ignored.
        val action = intent.getLongExtra("com.selvoro.audiopubplayer.PLAYER_NOTIFICATION_RECEIVER_ACTION_EXTRA", 0)

        when(action) {
            PlaybackStateCompat.ACTION_REWIND -> PlayerHolder.playbackControl?.playbackControl?.rewind()
            PlaybackStateCompat.ACTION_FAST_FORWARD -> PlayerHolder.playbackControl?.playbackControl?.fastForward()
            // This branch toggles on isPlaying: it pauses a playing player and otherwise calls
            // play().
            PlaybackStateCompat.ACTION_PLAY_PAUSE -> PlayerHolder.playbackControl?.apply {
                if (playbackControl.isPlaying) {
                    playbackControl.pause()
                } else {
                    play()
                }
            }
        }
    }
}
