/*
 * Shows the expanded cast controls screen. onCreate inflates the layout, builds a presenter with a
 * Glide request manager and gets a controller for it from CastControlsFactory. It then connects
 * the buttons to the controller or to the routers and tints the icons white. Each view property
 * runs findViewById on every access, and the slots this screen leaves empty return null. onResume
 * hands this activity to the routers again and reloads data. onDestroy tears down the presenter
 * and then the controller.
 */
package tv.com.selvoro.globocastsdk.view.castControls.expanded

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.commons.extensions.setColorMask
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsController
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsFactory
import tv.com.selvoro.globocastsdk.view.router.GlobocastViewRouter

internal class ExpandedCastControlsActivity : AppCompatActivity(), ExpandedCastControlsPresenter.View {

    private var controller: CastControlsController? = null
    private var presenter: ExpandedCastControlsPresenter? = null
    /**
     * Each access repeats the view lookup; no view is cached in a field.
     */
    override val mediaInfoContainerView: ViewGroup?
        get() = findViewById<ConstraintLayout>(R.id.media_info_container_view)
    override val topBarMarginSpaceView: FrameLayout?
        get() = findViewById(R.id.tob_bar_container_space_view)
    override val liveIndicatorView: View?
        get() = findViewById<TextView>(R.id.media_live_indicator_textview)
    override val forwardButton: ImageButton?
        get() = findViewById(R.id.forward_playback_button)
    override val backwardButton: ImageButton?
        get() = findViewById(R.id.backward_playback_button)
    override val playbackButtonProgressBar: ProgressBar?
        get() = findViewById(R.id.play_pause_progress_bar)
    override val playbackTimeSeekBar: SeekBar?
        get() = findViewById(R.id.media_playback_time_seekbar)
    override val playbackTimeTextView: TextView?
        get() = findViewById(R.id.media_playback_time_textview)
    override val playbackButton: ImageButton?
        get() = findViewById(R.id.play_pause_playback_button)
    override val mediaImageView: ImageView?
        get() = findViewById(R.id.background_imageview)
    override val deviceNameTextView: TextView?
        get() = findViewById(R.id.device_name_textview)
    override val mediaDescriptionTextView: TextView?
        get() = null
    override val mediaNameTextView: TextView?
        get() = findViewById(R.id.media_name_textview)
    override val muteButton: ImageButton?
        get() = null
    override val muteProgressBar: ProgressBar?
        get() = null
    override val stopButton: ImageButton?
        get() = null
    override val languageButton: View?
        get() = findViewById<LinearLayout>(R.id.language_button)

    /**
     * Presenter is torn down before the controller here, the reverse of the order used by the
     * background service.
     */
    override fun onDestroy() {
        presenter?.onDestroy()
        controller?.onDestroy()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expanded_cast_controls)

        // Glide.with(this) ties image requests to this activity's lifecycle, so loads stop when
        // the activity is destroyed.
        val glideRequestManager = Glide.with(this)
        // The factory is given the presenter, and the controller it returns is kept in a field so
        // that click handlers and onDestroy can reach it.
        presenter = ExpandedCastControlsPresenter(this, glideRequestManager)
            .also { presenter ->
                CastControlsFactory.makeCastControlsController(presenter)
                    .also { controller ->
                        this.controller = controller
                    }
            }

        // Looks up the same ids as the playbackButton, forwardButton and backwardButton
        // properties, so the presenter and these listeners work on the same views.
        findViewById<ImageButton>(R.id.play_pause_playback_button)?.setOnClickListener {
            onClickPlayPauseButton()
        }

        findViewById<ImageButton?>(R.id.dismiss_button)?.setOnClickListener {
            onClickDismissButton()
        }

        // This button opens the device list through the router rather than stopping playback
        // through the controller.
        findViewById<ImageButton>(R.id.stop_casting_button)?.setOnClickListener {
            onClickStopCastingButton()
        }
        stopButton?.setOnClickListener {
            onClickStopPlaybackButton()
        }

        muteButton?.setOnClickListener {
            onClickMuteButton()
        }

        findViewById<ImageButton>(R.id.forward_playback_button)?.setOnClickListener {
            onClickForwardButton()
        }

        findViewById<ImageButton>(R.id.backward_playback_button)?.setOnClickListener {
            onClickBackwardButton()
        }

        languageButton?.setOnClickListener {
            onClickLanguageButton()
        }

        // A button without a drawable is skipped; otherwise its icon is tinted with the platform
        // white color.
        findViewById<ImageButton>(R.id.backward_playback_button)?.drawable?.let {
            it.setColorMask(this, android.R.color.white)
        }

        findViewById<ImageButton>(R.id.forward_playback_button)?.drawable?.let {
            it.setColorMask(this, android.R.color.white)
        }

        findViewById<ImageButton>(R.id.dismiss_button)?.drawable?.let {
            it.setColorMask(this, android.R.color.white)
        }

        findViewById<ImageButton>(R.id.stop_casting_button)?.drawable?.let {
            it.setColorMask(this, android.R.color.white)
        }

        stopButton?.drawable?.let {
            it.setColorMask(this, android.R.color.white)
        }
    }

    /**
     * Both routers are given this activity again on every resume, and data is reloaded so the
     * screen shows any changes made while it was paused.
     */
    override fun onResume() {
        super.onResume()
        GlobocastViewRouter.shared
            .deviceListRouter
            .configure(this)
        GlobocastViewRouter.shared
            .languageSettingsRouter
            .configure(this)
        loadDataToDisplay()
    }

    /**
     * View callback that passes the seek bar position, unchanged, to the controller.
     */
    override fun onSeekPlaybackTime(playbackTime: Float) {
        controller?.seekPlayback(playbackTime)
    }

    private fun loadDataToDisplay() = controller?.loadDataToDisplay()

    private fun onClickPlayPauseButton() = controller?.togglePlayingState()

    private fun onClickStopPlaybackButton() {
        controller?.stopPlayback()
    }

    private fun onClickMuteButton() {
        controller?.toggleMuteState()
    }

    /**
     * Closes only this screen; onDestroy then tears down the presenter and controller without
     * calling stopPlayback.
     */
    private fun onClickDismissButton() {
        finish()
    }

    private fun onClickForwardButton() {
        controller?.seekForward()
    }

    private fun onClickBackwardButton() {
        controller?.seekBackward()
    }

    private fun onClickLanguageButton() {
        GlobocastViewRouter.shared
            .languageSettingsRouter
            .display()
    }

    private fun onClickStopCastingButton() {
        GlobocastViewRouter.shared
            .deviceListRouter
            .display()
    }
}
