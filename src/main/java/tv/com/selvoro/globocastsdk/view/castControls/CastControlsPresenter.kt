/*
 * Renders CastControlsView calls onto a weakly held View. Subclasses supply the view, a context
 * and a runOnUi that executes UI work, and they implement displayMuteState and
 * displayLanguageSettingsAvailability. Each display call is wrapped in runOnUi and re-reads
 * getView().get() at every step, so once onDestroy clears the reference the calls change nothing.
 * The time display and the play/pause button are linked: an empty time text marks the live state,
 * and in that state the button stays hidden whatever playback state arrives.
 */
package tv.com.selvoro.globocastsdk.view.castControls

import android.content.Context
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.bumptech.glide.RequestManager

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.commons.Logger
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackState
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackTime

abstract class CastControlsPresenter(view: View, protected val glide: RequestManager) : CastControlsView {

    interface View {
        val deviceNameTextView: TextView?
        val mediaDescriptionTextView: TextView?
        val mediaNameTextView: TextView?
        val mediaImageView: ImageView?
        val liveIndicatorView: android.view.View?
        val playbackTimeTextView: TextView?
        val playbackButton: ImageButton?
        val playbackButtonProgressBar: ProgressBar?
        val playbackTimeSeekBar: SeekBar?

        fun finish()
    }

    companion object {
        const val TAG = "CastControlsPresenter"
    }

    /**
     * Resource id of the progress drawable last applied to the seek bar, null until the first one
     * is set; setSeekbarDrawable compares against it to skip identical replacements.
     */
    private var currentSeekBarDrawable: Int? = null

    /**
     * True when there is no view, no time text view, or its text is null or empty;
     * displayPlaybackTimeEmptyState writes an empty text, so this marks the live state.
     */
    private val isPlaybackTimeEmptyState: Boolean
        get() = getView().get()?.playbackTimeTextView?.text?.isEmpty() != false

    protected abstract fun getView(): WeakReference<View>
    protected abstract fun getContext(): WeakReference<Context>
    protected abstract fun runOnUi(action: () -> Unit)

    /**
     * After this, getView().get() returns null, so pending and later display calls find no view and
     * change nothing.
     */
    open fun onDestroy() {
        getView().clear()
    }

    // <editor-fold desc="Display device">
    override fun displayDeviceInfo(device: Device) = runOnUi {
        getView().get()?.deviceNameTextView?.text = device.name
    }

    // </editor-fold>

    // <editor-fold desc="Display media">

    override fun displayMedia(media: Media) = runOnUi {
        getView().get()?.mediaNameTextView?.text = media.title
        getView().get()?.mediaDescriptionTextView?.text = media.description
        getView().get()?.mediaImageView?.let { mediaImageView ->
            this.glide.load(media.imageUrl).into(mediaImageView)
        }
    }

    /**
     * Having no media closes the controls.
     */
    override fun displayMediaEmptyState() = runOnUi {
        dismiss()
    }

    // </editor-fold>

    // <editor-fold desc="Display playback state">

    override fun displayPlayPauseState(state: PlaybackState) = runOnUi {
        log("displayPlayPauseState: $state (isEmpty: ${isPlaybackTimeEmptyState})")
        // In the live state the button is passed as null, so displayState leaves its icon and its
        // GONE visibility untouched and only the progress bar follows the state. Example: LOADING
        // while live shows the spinner and keeps the button hidden.
        val playbackButton = if (isPlaybackTimeEmptyState) null else getView().get()?.playbackButton
        val playbackButtonProgress = getView().get()?.playbackButtonProgressBar
        displayState(
            state,
            playbackButton,
            playbackButtonProgress,
            R.drawable.ic_icon_play,
            R.drawable.ic_icon_pause
        )
    }

    // </editor-fold>

    // <editor-fold desc="Display playback time">

    override fun displayPlaybackTime(playbackTime: PlaybackTime) = runOnUi {
        log("displayPlaybackTime")
        val positionString = PlaybackInfoUtils.formatPlaybackTime(playbackTime.position)
        val durationString = PlaybackInfoUtils.formatPlaybackTime(playbackTime.duration)

        getView().get()?.playbackTimeTextView?.text = "$positionString / $durationString"
        getView().get()?.liveIndicatorView?.visibility = visibility(false)
        getView().get()?.playbackButton?.visibility = visibility(true)

        getView().get()?.playbackTimeSeekBar?.let {
            it.visibility = visibility(true)
            // The ratio is scaled to the seek bar range and truncated: ratio 0.25 with max 1000
            // gives 250.
            val progress = (playbackTime.ratioPosition * it.max).toInt()
            it.progress = progress
            it.isEnabled = true
            setSeekbarDrawable(R.drawable.seek_bar_progress)
        }
    }

    override fun displayPlaybackTimeEmptyState() = runOnUi {
        log("displayPlaybackTimeEmptyState")

        getView().get()?.liveIndicatorView?.visibility = visibility(true)
        getView().get()?.playbackButton?.visibility = visibility(false)
        getView().get()?.playbackTimeTextView?.text = ""
        getView().get()?.playbackTimeSeekBar?.let {
            // The live seek bar is shown full and disabled; its visibility is left as it was.
            it.progress = it.max
            it.isEnabled = false
            setSeekbarDrawable(R.drawable.seek_bar_live_progress)
        }
    }

    // </editor-fold>

    // <editor-fold desc="Helpers">

    override fun dismiss() = runOnUi {
        getView().get()?.finish()
    }

    /**
     * OFF shows offImage and ON shows onImage; other states keep the current icon. LOADING shows
     * the progress bar and hides the button, and any other state does the reverse.
     */
    protected open fun displayState(state: PlaybackState, button: ImageButton?, progressBar: ProgressBar?, offImage: Int, onImage: Int) {
        when (state) {
            PlaybackState.OFF -> button?.setImageResource(offImage)
            PlaybackState.ON -> button?.setImageResource(onImage)
            else -> {}
        }

        val isLoading = state == PlaybackState.LOADING
        progressBar?.visibility = visibility( isLoading )
        button?.visibility = visibility( !isLoading )
    }

    protected fun log(message: String) {
        // Once the view is cleared, the prefix reads "null".
        Logger.default.print(TAG, "${getView().get()?.javaClass?.simpleName}: $message")
    }

    protected fun visibility(isVisible: Boolean): Int {
        // GONE rather than INVISIBLE, so hidden views give up their layout space.
        return if (isVisible) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun setSeekbarDrawable(@DrawableRes drawableRes: Int) {
        // With no seek bar or no context nothing is cached, so a later call with the same resource
        // still applies it.
        getView().get()?.playbackTimeSeekBar?.let {
            getContext().get()?.let { context ->
                // Only replace the progress drawable when it actually changes
                if (currentSeekBarDrawable == null || currentSeekBarDrawable != drawableRes) {
                    currentSeekBarDrawable = drawableRes
                    val drawable = ContextCompat.getDrawable(context, drawableRes)
                    it.progressDrawable = drawable
                }
            }
        }
    }

    // </editor-fold>
}
