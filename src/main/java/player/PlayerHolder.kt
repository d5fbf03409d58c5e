package player

import android.content.Context
import android.content.Intent
import alrotor.util.AlroTorPlayerLocator
import app.analytics.PlayerAnalyticsTracker
import app.player.FocusAwarePlaybackControl
import com.selvoro.audiopubplayer.model.AlroTorPlayerMetadata
import com.selvoro.audiopubplayer.service.AlroTorPlayerService
import com.selvoro.audiopubplayer.util.AlroTorPlayerActivityManager

/**
 * The one shared podcast player: what AlroTorPlayerImpl builds and what the player fragment, the
 * notification service and the notification receiver act on.
 */
object PlayerHolder {
    var metadata: AlroTorPlayerMetadata? = null
    var playbackControl: FocusAwarePlaybackControl? = null
    var analyticsDispatcher: PlayerAnalyticsTracker? = null
    var locator: AlroTorPlayerLocator? = null
    val activityManager = AlroTorPlayerActivityManager()
    var notificationIcon: Int = 0

    /** Closes the player: removes its view, stops the notification service and frees the player. */
    fun release(context: Context) {
        locator?.findPlayerFragment()?.let { fragment ->
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
        playbackControl?.release()
        context.stopService(Intent(context, AlroTorPlayerService::class.java))
        activityManager.onResumeCallback = null
        metadata = null
        playbackControl = null
        analyticsDispatcher = null
        locator = null
    }

    /** Back to the state before any player was created. */
    fun initialize(context: Context) = release(context)

    fun onTaskRemoved(context: Context) = release(context)
}
