/*
 * Launches the expanded cast controls activity from the given or stored activity, only when the
 * playback has media info and the base router is not already displaying.
 */
package tv.com.selvoro.globocastsdk.view.router

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import tv.com.selvoro.globocastsdk.core.DevicePlayback
import tv.com.selvoro.globocastsdk.view.castControls.expanded.ExpandedCastControlsActivity

internal class ExpandedControllerViewRouter(private val playback: DevicePlayback) : BaseViewRouter() {

    fun display(context: FragmentActivity? = activity?.get()) {
        context ?: return

        if (!allowExpandedControlsDisplay(playback))
            return
        // Set before the launch so a second call meanwhile does not start it twice.
        setBeginDisplaying()

        val intent = Intent(context, ExpandedCastControlsActivity::class.java)
        context.startActivity(intent)
    }

    private fun allowExpandedControlsDisplay(playback: DevicePlayback): Boolean {
        return playback.mediaInfo != null && !isDisplaying()
    }
}
