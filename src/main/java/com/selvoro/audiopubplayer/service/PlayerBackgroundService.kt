/*
 * Runs a bound, sticky Android service that owns one BitmovinPlayer and a media notification
 * manager wired to it. onCreate builds the player, then the notification factory, descriptor and
 * manager, and attaches the player to the manager. onDestroy works in reverse, detaching the
 * player before destroying it, and start requests only log and ask to be restarted.
 */
package com.selvoro.audiopubplayer.service

import alrotor.player.core.notification.NotificationListener
import alrotor.player.core.notification.media.MediaDescriptor
import alrotor.player.core.notification.media.NotificationManagerFactory
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.notification.BitmovinPlayerNotificationManager

class PlayerBackgroundService : Service() {
    /**
     * Nullable so onDestroy can drop the reference after destroy; it is set only in onCreate.
     */
    private var player: BitmovinPlayer? = null
    private val binder = LocalBinder()
    private lateinit var playerNotificationManager: BitmovinPlayerNotificationManager
    private lateinit var notificationFactory: NotificationManagerFactory
    private lateinit var alroTorMediaDescriptor: MediaDescriptor


    override fun onCreate() {
        Log.d("alroTorPlayer", "PlayerBackgroundService onCreate")
        super.onCreate()
        player = BitmovinPlayer(this)
        notificationFactory = NotificationManagerFactory()
        alroTorMediaDescriptor = MediaDescriptor(this)
        playerNotificationManager =
                notificationFactory.create(
                    this,
                    alroTorMediaDescriptor,
                    NotificationListener(this)
                )
        // This must follow the player's creation above, since the manager is given this exact
        // instance.
        playerNotificationManager.setPlayer(player)
    }

    // Binder given to clients
    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent): IBinder? {
        Log.d("alroTorPlayer", "onBind")
        return binder
    }

    override fun onDestroy() {
        Log.d("alroTorPlayer", "PlayerBackgroundService onDestroy")
        stopSelf()
        // Detaches the player before destroying it, so the manager no longer refers to a destroyed
        // player.
        playerNotificationManager.setPlayer(null)
        player?.destroy()
        player = null

        // Passing true also removes the notification shown while the service was in the
        // foreground.
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("alroTorPlayer", "onStartCommand")
        // START_STICKY asks the system to recreate the service after killing it, calling this
        // again with a null intent.
        return START_STICKY
    }

    override fun onUnbind(intent: Intent): Boolean {
        Log.d("alroTorPlayer", "onUnbind")
        return super.onUnbind(intent)
    }
}
