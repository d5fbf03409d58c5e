package com.selvoro.video.player.plugin.core.notification

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core

/**
 * Keeps the app in the foreground with the player's media notification while a video plays in
 * the background; MediaNotificationPlugin starts it when the notification is posted and stops it
 * when the notification goes away.
 */
class MediaNotificationService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = pending ?: lastNotification
        if (notification == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(notificationId, notification)
        }
        if (pending == null) stopSelf()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        private var pending: Notification? = null
        private var lastNotification: Notification? = null
        private var notificationId = 0

        /** Starts the service with [notification]; false (and START_FOREGROUND_SERVICE_ERROR on the core) when the system refuses. */
        fun start(core: Core, context: Context, notificationId: Int, notification: Notification): Boolean {
            pending = notification
            lastNotification = notification
            this.notificationId = notificationId
            return try {
                ContextCompat.startForegroundService(context, Intent(context, MediaNotificationService::class.java))
                true
            } catch (e: IllegalStateException) {
                core.trigger(InternalEvent.START_FOREGROUND_SERVICE_ERROR.value)
                false
            }
        }

        fun stop(context: Context) {
            pending = null
            context.stopService(Intent(context, MediaNotificationService::class.java))
        }
    }
}
