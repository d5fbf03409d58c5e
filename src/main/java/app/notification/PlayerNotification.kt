package app.notification

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.selvoro.audiopubplayer.R
import com.selvoro.audiopubplayer.service.AlroTorPlayerService
import player.PlayerHolder

/**
 * The player's media notification: episode and podcast titles, rewind, play/pause and fast-forward
 * buttons; a tap opens [activityClassName] (or [contentIntent] when given).
 */
internal class PlayerNotification(
    private val service: Service,
    private val iconResId: Int,
    private val rewindAction: NotificationCompat.Action,
    private val fastForwardAction: NotificationCompat.Action,
    private val contentIntent: PendingIntent?,
) {
    var title: String = ""
    var artist: String = ""
    var activityClassName: String = ""
    var artworkUrl: String? = null

    fun showForegroundNotification() {
        NotificationManagerCompat.from(service).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(service.getString(R.string.alrotor_player_notification_channel))
                .build()
        )
        val isPlaying = PlayerHolder.playbackControl?.isPlaying ?: false
        val playPauseAction = NotificationHelper.createMediaAction(
            service,
            if (isPlaying) R.drawable.notification_icon_pause else R.drawable.notification_icon_play,
            if (isPlaying) "Pause" else "Play",
            PlaybackStateCompat.ACTION_PLAY_PAUSE
        )
        val notification = NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(iconResId)
            .setContentTitle(artist)
            .setContentText(title)
            .setContentIntent(contentIntent ?: openActivityIntent())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(isPlaying)
            .addAction(rewindAction)
            .addAction(playPauseAction)
            .addAction(fastForwardAction)
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2))
            .build()
        service.startForeground(AlroTorPlayerService.notificationId, notification)
    }

    private fun openActivityIntent(): PendingIntent? {
        if (activityClassName.isEmpty()) return null
        val intent = Intent().setClassName(service, activityClassName)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        const val CHANNEL_ID = "alrotor_player"
    }
}
