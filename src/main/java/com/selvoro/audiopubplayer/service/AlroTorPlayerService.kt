/*
 * A foreground Service that shows a media notification with rewind and fast-forward actions. The
 * title, artist and artwork come from the start intent's extras, or from PlayerHolder metadata
 * when an extra is missing. On creation it shows the notification and registers an observer on the
 * playback control. On destroy it unregisters that observer.
 */
package com.selvoro.audiopubplayer.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.support.v4.media.session.PlaybackStateCompat
import com.selvoro.audiopubplayer.R
import app.notification.NotificationHelper
import app.notification.PlayerNotification
import app.playback.notification.PlayerStateObserver
import player.PlayerHolder

internal class AlroTorPlayerService : Service() {

    companion object {
        const val notificationId = 0
    }

    private val playerNotification by lazy {
        PlayerNotification(
            this,
            PlayerHolder.notificationIcon,
            NotificationHelper.createMediaAction(
                this,
                R.drawable.notification_icon_rewind,
                "Rewind",
                PlaybackStateCompat.ACTION_REWIND
            ),
            NotificationHelper.createMediaAction(
                this,
                R.drawable.notification_icon_fastforward,
                "FastForward",
                PlaybackStateCompat.ACTION_FAST_FORWARD,
            ), null
        )
    }

    /**
     * Held as a Lazy so that onDestroy can check isInitialized instead of creating an observer
     * only to remove it.
     */
    private val sessionCallback = lazy {
        PlayerStateObserver(playerNotification)
    }

    private fun updateNotification(intent: Intent?) {
        playerNotification.apply {
            // An extra takes precedence. With the null intent from onCreate this falls back to the
            // metadata, and to an empty string when there is no metadata.
            title = intent?.getStringExtra("podcast_title")
                ?: PlayerHolder.metadata?.programTitle.orEmpty()

            artist = intent?.getStringExtra("episode_title")
                ?: PlayerHolder.metadata?.programTitle.orEmpty()

            // Empty when the extra is missing.
            activityClassName = intent?.getStringExtra("activity_class_name").orEmpty()

            // Stays null when neither the extra nor the metadata supplies a URL.
            artworkUrl = intent?.getStringExtra("art_album_url")
                ?: PlayerHolder.metadata?.artworkURL
        }

        // Shown again after each update, so the visible notification reflects the fields just set.
        playerNotification.showForegroundNotification()
    }

    override fun onCreate() {
        super.onCreate()

        updateNotification(null)
        // No listener is added when playbackControl is null.
        PlayerHolder.playbackControl?.addListener(sessionCallback.value)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        if (sessionCallback.isInitialized()) {
            PlayerHolder.playbackControl?.removeListener(sessionCallback.value)
        }
        super.onDestroy()
        // Passing true also removes the notification.
        stopForeground(true)
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        updateNotification(intent)

        // START_STICKY lets the system recreate the service after it is killed and call this with
        // a null intent, so the fields fall back to the metadata.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        PlayerHolder.onTaskRemoved(this)
    }
}
