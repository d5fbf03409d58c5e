/*
 * Drives an audio player screen that switches between a maximized and a minimized MotionLayout
 * state. The constructor looks up every child view; init then themes them, fills in metadata,
 * wires click, seek and gesture listeners, sets the starting transition progress and position, and
 * clears the play/pause selection. User actions go to viewModel.playbackControl, and speed, skip
 * and share actions also send an analytics event built from the current time through
 * viewModel.analyticsDispatcher. The host pushes state back in through public methods such as
 * updateProgress, enableControls and setPlaybackControlsSelected. The seek bar callbacks set
 * isSeeking, which stops those updates from moving the thumb during a drag.
 */
package app.player.layout

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import app.playback.share.PlaybackSpeedSelectionListener
import app.playback.share.ShareHelper
import app.playbackspeed.ui.PlayerFactory
import app.playbackspeed.ui.PlaybackSpeedBottomSheet
import app.playbackspeed.viewmodel.PlaybackSpeedViewModel
import app.player.util.applyPressAlpha
import app.player.util.formatTime
import app.player.util.parseColorOrDefault
import app.player.util.toMillis
import app.player.util.toSeconds
import app.state.PlaybackSpeed
import app.text.PlaybackState
import alrotor.util.AlroTorFonts
import alrotor.util.AlroTorThemeColors
import com.selvoro.audiopubplayer.R
import com.selvoro.audiopubplayer.model.AlroTorPlayerMetadata
import com.selvoro.audiopubplayer.model.AlroTorTheme
import com.selvoro.audiopubplayer.model.AlroTorTheme.LIGHT
import com.selvoro.audiopubplayer.presentation.view.AlroTorPlayerLayout
import com.squareup.picasso.Picasso

/**
 * Presenter for the audio player layout. The view passed in must be an AlroTorPlayerLayout, which
 * is a MotionLayout, because it is cast to both. When activityContentViewId is non-null, context
 * must be an Activity. Registering as the seek bar listener and speed selection listener ties its
 * lifetime to the view.
 */
internal class AlroTorPlayerPresenter(private val context: Context,
                                       private val metadata: AlroTorPlayerMetadata,
                                       private val fragmentManager: FragmentManager,
                                       private val playbackSpeedBottomSheetFactory: PlayerFactory,
                                       private val theme: AlroTorTheme,
                                       private val view: View,
                                       @IdRes activityContentViewId: Int?,
                                       private val skipInitialProgress: Boolean,
                                       private val onChangedPlayerViewState: (Boolean) -> Unit,
                                       private val viewModel: PlaybackSpeedViewModel,
                                       private val closePlayerAction: () -> Unit,
                                       initialProgress: Int): PlaybackSpeedSelectionListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Assigned only in onPlaybackSpeedClick, so reading it before the speed control has been
     * clicked throws UninitializedPropertyAccessException. Each click replaces it with a new
     * sheet.
     */
    lateinit var playbackSpeedBottomSheetFragment: PlaybackSpeedBottomSheet

    /**
     * All lookups run during construction, before init, so every id must exist in the inflated
     * layout or the non-null field will fail on first use.
     */
    private val backgroundView = view.findViewById<View>(R.id.player_background_view)
    private val bottomBarView = view.findViewById<View>(R.id.player_bottom_bar_view)
    private val collapseButton = view.findViewById<Button>(R.id.btn_collapse_player)
    private val coverImage = view.findViewById<ImageView>(R.id.img_cover)
    private val programTitle = view.findViewById<TextView>(R.id.txt_program_title)
    private val episodeTitle = view.findViewById<TextView>(R.id.txt_episode_title)
    private val positionText = view.findViewById<TextView>(R.id.txt_position)
    private val durationText = view.findViewById<TextView>(R.id.txt_duration)
    val playbackSpeedText = view.findViewById<TextView>(R.id.txt_playback_speed)
    val playPauseButton = view.findViewById<Button>(R.id.btn_play_pause)
    val skipBackButton = view.findViewById<Button>(R.id.btn_skip_back_10_seconds)
    val skipForwardButton = view.findViewById<Button>(R.id.btn_skip_forward_10_seconds)
    private val seekBar = view.findViewById<SeekBar>(R.id.seek_bar)
    val shareButton = view.findViewById<Button>(R.id.btn_share)
    private val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
    private val coverShadowView = view.findViewById<View>(R.id.view_shadow_img_cover)
    private val minimizedProgressBar = view.findViewById<ProgressBar>(R.id.playback_progress_bar_minimized)
    private val minimizedProgramTitle = view.findViewById<TextView>(R.id.txt_program_title_minimized)
    private val minimizedEpisodeTitle = view.findViewById<TextView>(R.id.txt_episode_title_minimized)
    private val closeMinimizedButton = view.findViewById<Button>(R.id.btn_close_minimized)
    val playPauseMinimizedButton = view.findViewById<Button>(R.id.btn_play_pause_minimized)
    private val progressBarMinimized = view.findViewById<ProgressBar>(R.id.progress_bar_minimized)
    /**
     * Looked up only when an id was given. The context cast means a non-Activity context throws
     * ClassCastException here.
     */
    private val activityContentView = activityContentViewId?.let { (context as Activity).findViewById<View>(it) }

    /**
     * A null metadata color is replaced with an empty string. It feeds both the LIGHT theme tints
     * in applyTheme and the speed sheet colors.
     */
    private val productColor = metadata.productColor ?: ""

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. updateProgress reads it so
     * that playback ticks do not pull the thumb away from the user's finger.
     */
    private var isSeeking: Boolean = false

    /**
     * The order matters: bindMetadata sets seekBar.max before updateProgress writes a progress
     * value, and bindMetadata raises the cover before bringProgressToFront raises the progress
     * bar.
     */
    init {
        applyTheme()
        applyTypefaces()
        bindMetadata()

        setupPlayPauseButtons()
        setupSkipBackButton()
        setupSkipForwardButton()
        setupSeekBar()
        setupPlaybackSpeedButton()
        setupShareButton()
        setupPlayerLayoutGesture()
        setupCollapseButton()
        setupClosePlayerButton()
        bringProgressToFront()
        setupInitialProgress()
        setupTransitionListener(view as MotionLayout)

        // Shows the starting position right away instead of waiting for the first update from the
        // host.
        updateProgress(initialProgress.toSeconds())
        setPlaybackControlsSelected(false)
    }

    /**
     * The same float from speed.second goes to the player and into the analytics event.
     * currentTime is read after setSpeed has been applied.
     */
    override fun onPlaybackSpeedSelected(selectedPlaybackSpeed: PlaybackSpeed) {
        setPlaybackSpeedText(selectedPlaybackSpeed.label)
        viewModel.playbackControl.setSpeed(selectedPlaybackSpeed.speed.second.toFloat())

        val speedState = PlaybackState.SpeedState(viewModel.playbackControl.currentTime, selectedPlaybackSpeed.speed.second.toFloat())
        viewModel.analyticsDispatcher.trackEvent(speedState)
    }

    /* Click Listeners */

    private fun onCollapseClick(clickedView: View) {
        (view as AlroTorPlayerLayout).transitionToState(R.id.player_state_minimized)
    }

    /**
     * Only reachable from the minimized close button.
     */
    private fun onClosePlayerClick(clickedView: View) {
        closePlayerAction()
    }

    /**
     * Both play/pause buttons share togglePlayback, so their selected states stay in step.
     */
    private fun onPlayPauseClick(clickedView: View) {
        togglePlayback()
    }

    private fun onMinimizedPlayPauseClick(clickedView: View) {
        togglePlayback()
    }

    private fun onPlaybackSpeedClick(clickedView: View) {
        // The factory receives this presenter as the listener, so the choice comes back through
        // onPlaybackSpeedSelected.
        playbackSpeedBottomSheetFragment = playbackSpeedBottomSheetFactory.createPlayer(context, productColor, theme, this)
        playbackSpeedBottomSheetFragment.show(fragmentManager, playbackSpeedBottomSheetFragment.tag)
    }

    private fun onSkipBackClick(clickedView: View) {
        // currentTime is read after the skip, so the event records the position reached rather
        // than the one left.
        viewModel.playbackControl.skipBack()

        val backState = PlaybackState.BackState(viewModel.playbackControl.currentTime)
        viewModel.analyticsDispatcher.trackEvent(backState)
    }

    private fun onSkipForwardClick(clickedView: View) {
        viewModel.playbackControl.skipForward()

        val nextState = PlaybackState.NextState(viewModel.playbackControl.currentTime)
        viewModel.analyticsDispatcher.trackEvent(nextState)
    }

    private fun onShareClick(clickedView: View) {
        // The event is only sent when ShareHelper calls back, and the callback's argument is
        // passed unchanged into ShareState.
        ShareHelper.shareMetadata(context, metadata) {
            val shareState = PlaybackState.ShareState(viewModel.playbackControl.currentTime, it)
            viewModel.analyticsDispatcher.trackEvent(shareState)
        }
    }

    /**
     * Setting isSelected on each title gives it the selected state, which a TextView needs if its
     * layout uses marquee ellipsizing to scroll long text.
     */
    private fun bindMetadata() {
        programTitle.text = metadata.programTitle
        programTitle.isSelected = true
        episodeTitle.text = metadata.episodeTitle
        episodeTitle.isSelected = true
        minimizedProgramTitle.text = metadata.programTitle
        minimizedProgramTitle.isSelected = true
        minimizedEpisodeTitle.text = metadata.episodeTitle
        minimizedEpisodeTitle.isSelected = true

        // This is the initial duration label; updateProgress can later replace it with a longer
        // time.
        durationText.text = metadata.durationMilliseconds.formatTime()

        // Both bars take the duration in milliseconds as their max, matching the
        // seconds.toMillis() values that updateProgress writes.
        seekBar.max = metadata.durationMilliseconds
        minimizedProgressBar.max = metadata.durationMilliseconds

        // Show a themed placeholder cover while the artwork loads
        Picasso.get()
               .load(metadata.artworkURL)
               .placeholder(if (theme == AlroTorTheme.LIGHT) R.drawable.cover_placeholder_light else R.drawable.cover_placeholder_dark)
               .into(coverImage)

        // Raises the cover within its parent; bringProgressToFront runs later in init, so when
        // they share a parent the progress bar ends up drawn above it.
        coverImage.bringToFront()
    }

    /**
     * Also makes the minimized play/pause button visible, which hideCoverAndProgress and
     * showCoverAndProgress never touch.
     */
    fun enableControls() {
        playPauseButton.isEnabled = true
        playPauseMinimizedButton.isEnabled = true
        playPauseMinimizedButton.visibility = View.VISIBLE
        shareButton.isEnabled = true
        skipForwardButton.isEnabled = true
        skipBackButton.isEnabled = true
        playbackSpeedText.isEnabled = true
    }

    /**
     * Decides from the player's own isPlaying flag, not from the button state. The selected flag
     * then mirrors the new state: true while playing, false while paused.
     */
    private fun togglePlayback() {
        if (viewModel.playbackControl.isPlaying) {
            viewModel.playbackControl.pause()
            playPauseButton.isSelected = false
            playPauseMinimizedButton.isSelected = false
        } else {
            viewModel.playbackControl.play()
            playPauseButton.isSelected = true
            playPauseMinimizedButton.isSelected = true
        }
    }

    /**
     * Sets every themed view to the LIGHT or DARK resource first. For LIGHT only, the block at the
     * end then overrides title and progress colors with the product color.
     */
    private fun applyTheme() {
        backgroundView.setBackgroundColor(AlroTorThemeColors.getBackgroundColor(context, theme))
        collapseButton.background = ContextCompat.getDrawable(context, if (theme == LIGHT) R.drawable.collapse_player_theme_light else R.drawable.collapse_player_theme_dark)
        programTitle.setTextColor(AlroTorThemeColors.getTitleTextColor(context, theme))
        episodeTitle.setTextColor(AlroTorThemeColors.getTitleTextColor(context, theme))
        durationText.setTextColor(AlroTorThemeColors.getSeekBarTextColor(context, theme))
        positionText.setTextColor(AlroTorThemeColors.getSeekBarTextColor(context, theme))
        seekBar.thumbTintList = ContextCompat.getColorStateList(context, if (theme == LIGHT) R.color.seek_bar_thumb_color_theme_light else R.color.seek_bar_thumb_color_theme_dark)
        seekBar.setProgressDrawableTiled(ContextCompat.getDrawable(context, if (theme == LIGHT) R.drawable.seekbar_drawable_theme_light else R.drawable.seekbar_drawable_theme_dark))
        progressBar.indeterminateTintList = AlroTorThemeColors.getProgressBarColorStateList(context, theme)
        playbackSpeedText.setTextColor(ContextCompat.getColorStateList(
            context,
            if (theme == LIGHT) R.color.playback_speed_selector_theme_light else R.color.playback_speed_selector_theme_dark
        ))
        playPauseButton.background = ContextCompat.getDrawable(context, if (theme == LIGHT) R.drawable.play_pause_selector_theme_light else R.drawable.play_pause_selector_theme_dark)
        skipBackButton.background = ContextCompat.getDrawable(context, if (theme == LIGHT) R.drawable.back_10_seconds_selector_theme_light else R.drawable.back_10_seconds_selector_theme_dark)
        skipForwardButton.background = ContextCompat.getDrawable(context, if (theme == LIGHT) R.drawable.forward_selector_theme_light else R.drawable.forward_selector_theme_dark)
        shareButton.background = ContextCompat.getDrawable(context, if (theme == LIGHT) R.drawable.share_selector_theme_light else R.drawable.share_selector_theme_dark)
        bottomBarView.setBackgroundColor(AlroTorThemeColors.getBackgroundColor(context, theme))
        minimizedProgramTitle.setTextColor(AlroTorThemeColors.getTitleTextColor(context, theme))
        minimizedEpisodeTitle.setTextColor(AlroTorThemeColors.getTitleTextColor(context, theme))
        closeMinimizedButton.background = ContextCompat.getDrawable(context, if (theme == LIGHT) R.drawable.close_minimized_theme_light else R.drawable.close_minimized_theme_dark)
        playPauseMinimizedButton.background = ContextCompat.getDrawable(context, if (theme == LIGHT) R.drawable.play_pause_minimized_selector_theme_light else R.drawable.play_pause_minimized_selector_theme_dark)
        progressBarMinimized.indeterminateTintList = AlroTorThemeColors.getProgressBarColorStateList(context, theme)
        minimizedProgressBar.progressTintList = ContextCompat.getColorStateList(context, if (theme == LIGHT) R.color.progress_bar_color_theme_light else R.color.progress_bar_color_theme_dark)

        // These assignments must come after the generic ones above, because they replace the thumb
        // and progress bar tints already set for LIGHT.
        if (theme == LIGHT) {
            // Any value Color.parseColor rejects falls back to default_player_color instead of
            // propagating the exception out of the constructor.
            val titleColor = try {
                Color.parseColor(productColor)
            } catch (e: java.lang.Exception) {
                ContextCompat.getColor(context, R.color.default_player_color)
            }
            programTitle.setTextColor(titleColor)

            val minimizedTitleColor = try {
                Color.parseColor(productColor)
            } catch (e: java.lang.Exception) {
                ContextCompat.getColor(context, R.color.default_player_color)
            }
            minimizedProgramTitle.setTextColor(minimizedTitleColor)

            seekBar.progressTintList = productColor.parseColorOrDefault(context)
            seekBar.thumbTintList = productColor.parseColorOrDefault(context)
            progressBar.indeterminateTintList = productColor.parseColorOrDefault(context)
            progressBarMinimized.indeterminateTintList = productColor.parseColorOrDefault(context)
            minimizedProgressBar.progressTintList = productColor.parseColorOrDefault(context)
        }
    }

    /* Seek Bar */

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags update the label here. Programmatic changes from updateProgress already
        // set positionText themselves, so this avoids a second write.
        if (fromUser) positionText.text = progress.toSeconds().formatTime()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Playback moves only when the finger lifts, not on every drag step. A null seekBar seeks
        // to 0.0.
        viewModel.playbackControl.seekTo(seekBar?.progress?.toSeconds() ?: 0.0)
        isSeeking = false
    }

    private fun bringProgressToFront() {
        progressBar.bringToFront()
    }

    /**
     * Setting MotionLayout progress to 1.0 places the layout at the end of its transition unless
     * the caller asked to skip that.
     */
    private fun setupInitialProgress() {
        val layout = view as MotionLayout

        if (!skipInitialProgress) {
            layout.progress = 1.0f
        }

        // The global layout listener is added only when an activity content view id was given, and
        // this class never removes it.
        activityContentView?.apply {
            viewTreeObserver?.addOnGlobalLayoutListener(MinimizeOnLayoutListener(this, layout))
        }
    }

    /**
     * Called by the host with a position in seconds. The position label and minimized bar always
     * follow it, but the seek bar is held while isSeeking is true.
     */
    fun updateProgress(seconds: Double) {
        // Extends the displayed duration when playback goes past the metadata duration
        if (seconds > metadata.durationMilliseconds.toSeconds()) {
            // The duration label is never shortened again afterwards, so it keeps the largest
            // position seen once it has passed the metadata duration.
            durationText.text = seconds.formatTime()
        }

        positionText.text = seconds.formatTime()
        if (!isSeeking) {
            seekBar.progress = seconds.toMillis()
        }
        // The minimized bar is not held by isSeeking, so it keeps following playback during a
        // drag.
        minimizedProgressBar.progress = seconds.toMillis()
    }

    private fun setupTransitionListener(layout: MotionLayout) {
        layout.addTransitionListener(object : MotionLayout.TransitionListener {
            // Reports true when the completed state is player_state_minimized and false for any
            // other state, including maximized.
            override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                val newState = (layout as AlroTorPlayerLayout).currentState
                onChangedPlayerViewState(newState == R.id.player_state_minimized)
            }

            override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

            override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        })
    }

    /**
     * The label "NORMAL" is matched ignoring case (for example "normal") and shown as the
     * playback_speed_default string. Any other label is shown unchanged.
     */
    fun setPlaybackSpeedText(selectedPlaybackSpeed: String) {
        playbackSpeedText.text = if (selectedPlaybackSpeed.equals("NORMAL", true)) {
            context.getString(R.string.playback_speed_default)
        } else {
            selectedPlaybackSpeed
        }
    }

    /**
     * Lets the host sync both play/pause buttons with playback it started or stopped itself. init
     * calls it with false so the controls start unselected.
     */
    fun setPlaybackControlsSelected(selected: Boolean) {
        playPauseButton.isSelected = selected
        playPauseMinimizedButton.isSelected = selected
    }

    private fun setupCollapseButton() {
        collapseButton.applyPressAlpha()
        collapseButton.setOnClickListener { onCollapseClick(it) }
    }

    private fun setupPlayPauseButtons() {
        playPauseButton.applyPressAlpha()
        playPauseButton.setOnClickListener { onPlayPauseClick(it) }
        // The minimized button gets no press alpha, unlike the other buttons.
        playPauseMinimizedButton.setOnClickListener { onMinimizedPlayPauseClick(it) }
    }

    private fun setupPlaybackSpeedButton() {
        playbackSpeedText.applyPressAlpha()
        playbackSpeedText.setOnClickListener { onPlaybackSpeedClick(it) }
    }

    private fun setupSkipBackButton() {
        skipBackButton.applyPressAlpha()
        skipBackButton.setOnClickListener { onSkipBackClick(it) }
    }

    private fun setupSkipForwardButton() {
        skipForwardButton.applyPressAlpha()
        skipForwardButton.setOnClickListener { onSkipForwardClick(it) }
    }

    private fun setupSeekBar() {
        // The presenter itself is the listener, so it receives the three callbacks in the Seek Bar
        // section.
        seekBar.setOnSeekBarChangeListener(this)
    }

    private fun setupShareButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout. Without a share URL
        // no click listener is attached.
        if (metadata.shareURL.isNullOrEmpty()) {
            shareButton.visibility = View.INVISIBLE
        } else {
            shareButton.visibility = View.VISIBLE
            shareButton.applyPressAlpha()
            shareButton.setOnClickListener { onShareClick(it) }
        }
    }

    private fun setupPlayerLayoutGesture() {
        val layout = (view as AlroTorPlayerLayout)
        // A single tap anywhere on the layout expands it; the collapse button handles the opposite
        // transition.
        layout.setOnSingleTapUpGestureListener {
            layout.transitionToState(R.id.player_state_maximized)
        }
    }

    private fun applyTypefaces() {
        // Titles and the speed label use the bold face, while the two time labels use the regular
        // face.
        programTitle.typeface = AlroTorFonts.getOpenSansBoldTypeface(context)
        episodeTitle.typeface = AlroTorFonts.getOpenSansBoldTypeface(context)
        minimizedProgramTitle.typeface = AlroTorFonts.getOpenSansBoldTypeface(context)
        minimizedEpisodeTitle.typeface = AlroTorFonts.getOpenSansBoldTypeface(context)
        positionText.typeface = AlroTorFonts.getOpenSansRegularTypeface(context)
        durationText.typeface = AlroTorFonts.getOpenSansRegularTypeface(context)
        playbackSpeedText.typeface = AlroTorFonts.getOpenSansBoldTypeface(context)
    }

    /**
     * Hides both loading spinners and sets the cover and its shadow to the no_alpha dimen.
     * showCoverAndProgress reverses all four changes.
     */
    fun hideCoverAndProgress() {
        progressBar.visibility = View.INVISIBLE
        progressBarMinimized.visibility = View.INVISIBLE
        coverImage.alpha = ResourcesCompat.getFloat(context.resources, R.dimen.no_alpha)
        coverShadowView.alpha = ResourcesCompat.getFloat(context.resources, R.dimen.no_alpha)
    }

    /**
     * The cover and shadow take the alpha_image_cover dimen. Both dimens are read with
     * ResourcesCompat.getFloat, so they must be declared as float values.
     */
    fun showCoverAndProgress() {
        progressBar.visibility = View.VISIBLE
        progressBarMinimized.visibility = View.VISIBLE
        coverImage.alpha = ResourcesCompat.getFloat(context.resources, R.dimen.alpha_image_cover)
        coverShadowView.alpha = ResourcesCompat.getFloat(context.resources, R.dimen.alpha_image_cover)
    }

    private fun setupClosePlayerButton() {
        // The close button delegates to closePlayerAction and leaves any teardown to the caller.
        closeMinimizedButton.applyPressAlpha()
        closeMinimizedButton.setOnClickListener { onClosePlayerClick(it) }
    }
}
