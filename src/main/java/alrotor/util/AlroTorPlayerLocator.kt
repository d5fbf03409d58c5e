/*
 * Finds the player fragment, by its fragment tag, inside whatever activity the activity manager
 * reports as running.
 */
package alrotor.util

import app.playback.share.PlayerViewListener
import com.selvoro.audiopubplayer.presentation.fragment.AlroTorPlayerFragment
import com.selvoro.audiopubplayer.util.AlroTorPlayerActivityManager

class AlroTorPlayerLocator(
    val activityManager: AlroTorPlayerActivityManager,
    val playerViewListener: PlayerViewListener
) {

    fun findPlayerFragment(): AlroTorPlayerFragment? {
        activityManager.findRunningActivity()?.let {
            // The running activity is the first component of the returned value; a fragment with
            // this tag but of another type gives null through the safe cast.
            return it.first.supportFragmentManager.findFragmentByTag("AlroTorPlayerFragment") as? AlroTorPlayerFragment
        }
        return null
    }
}
