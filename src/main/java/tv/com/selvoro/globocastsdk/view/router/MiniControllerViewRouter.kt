/*
 * Shows the mini cast controls fragment in the current activity while the device playback has
 * media loaded and is playing, paused or buffering. The router registers itself as a playback
 * listener when it is built, so media and playback info updates re-run the check on the UI thread;
 * configure runs the same check when an activity is attached. The fragment is added at most once
 * per activity: an existing MiniCastControlsFragment stops the add, and while an add transaction
 * is still pending the activity is held in transictioningActivity so another update does not add a
 * second copy. Each add also starts the background playback service.
 */
package tv.com.selvoro.globocastsdk.view.router

import android.view.View
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.core.DevicePlayback
import tv.com.selvoro.globocastsdk.view.castControls.background.BackgroundPlaybackService
import tv.com.selvoro.globocastsdk.view.castControls.mini.MiniCastControlsFragment

internal class MiniControllerViewRouter(private val playback: DevicePlayback) : BaseViewRouter(),
    DevicePlayback.PlaybackListener {

    /**
     * Weak reference to the activity whose add transaction has not yet committed; runOnCommit
     * clears it.
     */
    var transictioningActivity: WeakReference<FragmentActivity>? = null

    init {
        this.playback.addPlaybackListener(this)
    }

    override fun configure(activity: FragmentActivity?) {
        super.configure(activity)
        displayMiniControlsIfPossible()
    }

    /**
     * Defaults to the activity stored by the base router; a null activity makes the call do
     * nothing.
     */
    fun displayMiniControlsIfPossible(activity: FragmentActivity? = this.activity?.get()) {
        activity?.let {
            // The display rule reads the router's stored activity and the playback state, not the
            // activity argument.
            if (!allowMiniControllerDisplay(this.playback)) return
            // Uses the dedicated globocast_container when the layout has one, otherwise the
            // activity's root content view.
            val containerId = it.findViewById<View>(R.id.globocast_container)?.let {
                R.id.globocast_container
            } ?: android.R.id.content
            val foundController =
                it.supportFragmentManager.fragments.find { fragment ->
                    fragment is MiniCastControlsFragment
                }
            if (foundController == null) {
                MiniCastControlsFragment().let { miniController ->
                    transictioningActivity = WeakReference(it)
                    it.supportFragmentManager
                        .beginTransaction()
                        .add(containerId, miniController)
                        .runOnCommit {
                            transictioningActivity?.clear()
                            transictioningActivity = null
                        }
                        .commitAllowingStateLoss()
                    BackgroundPlaybackService.startService(context = activity)
                }
            }
        }
    }

    private fun allowMiniControllerDisplay(playback: DevicePlayback): Boolean {
        val activity = this.activity?.get()
        // Returns false while the stored activity is the one mid-transaction, which blocks
        // duplicate adds before the commit lands.
        if (activity == null || this.transictioningActivity?.get() == activity) return false
        if (playback.mediaInfo == null) return false
        val playbackInfo = playback.playbackInfo
        return if (playbackInfo != null) {
            when (playbackInfo.state) {
                PlaybackInfo.State.PLAYING,
                PlaybackInfo.State.PAUSED,
                PlaybackInfo.State.BUFFERING -> true
                else -> false
            }
        } else {
            false
        }
    }

    // DevicePlayback.PlaybackListener implementation

    override fun isListeningToPeriodicUpdate(): Boolean = false

    override fun onMediaUpdated(media: Media?, playback: DevicePlayback) {
        // Playback callbacks are routed through runOnUi because the check may run fragment
        // transactions.
        runOnUi { displayMiniControlsIfPossible() }
    }

    override fun onPlaybackInfoUpdated(info: PlaybackInfo, playback: DevicePlayback) {
        runOnUi { displayMiniControlsIfPossible() }
    }

    override fun onEndPlayingMedia(lastPlaybackInfo: PlaybackInfo?, playback: DevicePlayback) {
        // do nothing.
    }
}
