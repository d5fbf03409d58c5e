/*
 * Drives the expanded cast control screen on top of the shared CastControlsPresenter, holding the
 * view and an Activity context through weak references. The playback time, mute and language
 * display overrides run through runOnUi, which hands the work to the Activity held in the context
 * reference. When playback time is empty it hides the skip buttons and top spacer and pins the
 * media info block to the bottom of its ConstraintLayout parent. When a time is present it shows
 * them again and drops that bottom constraint. It also listens to the seek bar and reports the
 * released position as a fraction of the bar's range.
 */
package tv.com.selvoro.globocastsdk.view.castControls.expanded

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.RequestManager
import java.lang.ref.WeakReference
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.commons.extensions.runOnUiThread
import tv.com.selvoro.globocastsdk.commons.extensions.setColorMask
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsPresenter
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackState
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackTime

/**
 * A [CastControlsPresenter] specific to the expanded cast controls.
 * Mostly applies styling to the view and set behaviors to it.
 */
internal class ExpandedCastControlsPresenter(
    view: View,
    glide: RequestManager
) : CastControlsPresenter(view, glide), SeekBar.OnSeekBarChangeListener {
    // region --- Internal Classes
    internal interface View : CastControlsPresenter.View {
        /**
         * Each view is nullable, and every use below goes through safe calls, so a layout lacking
         * one of them just skips that update.
         */
        val topBarMarginSpaceView: FrameLayout?

        val mediaInfoContainerView: ViewGroup?

        val muteButton: ImageButton?

        val muteProgressBar: ProgressBar?

        val forwardButton: ImageButton?

        val backwardButton: ImageButton?

        val stopButton: ImageButton?

        val languageButton: android.view.View?

        fun onSeekPlaybackTime(playbackTime: Float)
    }
    // endregion

    // region --- Private Attributes
    private val view: WeakReference<CastControlsPresenter.View> = WeakReference(view)
    /**
     * Non-null only when the view passed in is itself an Activity; any other view leaves this
     * reference empty, so runOnUi and the white tint in displayState then have no Activity or
     * Context to use.
     */
    private val context: WeakReference<Context> = WeakReference(view as? Activity)
    // endregion

    init {
        // Registers this presenter for seek bar callbacks once, at construction; if the view or
        // its seek bar is absent at that moment, no listener is attached.
        getView().get()?.playbackTimeSeekBar?.setOnSeekBarChangeListener(this)
    }

    // region --- CastControlsPresenter Overridden Methods
    override fun getView(): WeakReference<CastControlsPresenter.View> {
        return this.view
    }

    override fun getContext(): WeakReference<Context> {
        return this.context
    }

    override fun runOnUi(action: () -> Unit) {
        runOnUiThread(this.getContext().get() as? Activity, action)
    }
    // endregion

    // region --- Private Methods
    private fun getMView(): View? {
        // Narrows the shared view to the expanded interface; yields null both when the view has
        // been collected and when it does not implement this interface, so every expanded-only
        // member is then skipped.
        return this.getView().get() as? View
    }
    // endregion

    // region --- CastControlsPresenter Overridden Methods
    override fun displayPlaybackTimeEmptyState() = runOnUi {
        super.displayPlaybackTimeEmptyState()
        setPlaybackTimeVisibility(this.visibility(false))

        getMView()?.topBarMarginSpaceView?.visibility = this.visibility(false)

        // Anchors the media info container's bottom to its parent's bottom, done only when the
        // parent is a ConstraintLayout; clone copies the current constraints first so the others
        // stay intact.
        getMView()?.mediaInfoContainerView?.let { mediaInfoContainerView ->
            (mediaInfoContainerView.parent as? ConstraintLayout)?.let {
                val constraintSet = ConstraintSet()
                constraintSet.clone(it)
                constraintSet.connect(
                    mediaInfoContainerView.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                constraintSet.applyTo(it)
            }
        }
    }

    override fun displayPlaybackTime(playbackTime: PlaybackTime) = runOnUi {
        super.displayPlaybackTime(playbackTime)
        setPlaybackTimeVisibility(this.visibility(true))

        getMView()?.topBarMarginSpaceView?.visibility = this.visibility(true)

        getMView()?.mediaInfoContainerView?.let { mediaInfoContainerView ->
            (mediaInfoContainerView.parent as? ConstraintLayout)?.let { container ->
                getMView()?.playbackTimeSeekBar?.id?.let {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(container)
                    // Removes the bottom constraint of the media info container
                    constraintSet.connect(
                        mediaInfoContainerView.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.UNSET,
                        ConstraintSet.BOTTOM
                    )
                    constraintSet.applyTo(container)
                }
            }
        }
    }

    override fun displayMuteState(state: PlaybackState) = runOnUi {
        displayState(
            state,
            getMView()?.muteButton,
            getMView()?.muteProgressBar,
            R.drawable.audio_speaker_on,
            R.drawable.audio_speaker_off
        )
    }

    override fun displayLanguageSettingsAvailability(languageSettingsAvailable: Boolean) = runOnUi {
        getMView()?.languageButton?.visibility = visibility(languageSettingsAvailable)
    }

    override fun displayState(
        state: PlaybackState,
        button: ImageButton?,
        progressBar: ProgressBar?,
        offImage: Int,
        onImage: Int
    ) {
        super.displayState(state, button, progressBar, offImage, onImage)

        // Runs after the base call so the white mask lands on whatever drawable the button holds
        // once the state is shown; skipped when no Context is held.
        this.getContext().get()?.let { context ->
            button?.drawable?.setColorMask(context, android.R.color.white)
        }
    }
    // endregion

    // region --- Private Methods
    private fun setPlaybackTimeVisibility(visibility: Int) {
        this.getMView()?.forwardButton?.visibility = visibility
        this.getMView()?.backwardButton?.visibility = visibility
    }
    // endregion

    // region --- SeekBar.OnSeekBarChangeListener Overridden Methods
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Reports progress as a fraction of the bar's range, so progress 30 with max 120 gives
        // 0.25; only releasing the thumb triggers a seek, while dragging sends nothing.
        seekBar?.let { this.getMView()?.onSeekPlaybackTime(it.progress.toFloat() / it.max) }
    }
    // endregion
}
