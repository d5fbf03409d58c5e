/*
 * Hosts an audio player screen that reads a theme, player metadata, an optional view id and a
 * minimized flag from its arguments, then builds a PlaybackSpeedViewModel from the playback
 * control and analytics dispatcher stored in PlayerHolder and hands both to an
 * AlroTorPlayerPresenter that drives the views. ViewState values observed from the view model turn
 * into presenter calls that toggle the loading cover, enable or disable controls, apply the saved
 * playback speed and move the progress position. onStart attaches the playback listener and back
 * callback and starts the foreground player service, and onStop detaches the listener and
 * callback, so they are live only while the fragment is started.
 */
package com.selvoro.audiopubplayer.presentation.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvoro.audiopubplayer.R
import com.selvoro.audiopubplayer.model.AlroTorPlayerMetadata
import com.selvoro.audiopubplayer.model.AlroTorTheme
import com.selvoro.audiopubplayer.service.AlroTorPlayerService
import app.player.layout.AlroTorPlayerPresenter
import player.PlayerHolder
import app.playbackspeed.ui.PlaybackSpeedSheetFactory
import app.state.PlaybackSpeed
import app.state.ViewState
import app.playbackspeed.viewmodel.PlaybackSpeedViewModel
import app.playbackspeed.viewmodel.PlaybackViewModelFactory

class AlroTorPlayerFragment : Fragment() {

    private val alroTorTheme: AlroTorTheme? by lazy {
        arguments?.get(THEME) as? AlroTorTheme
    }

    private val playerMetadata: AlroTorPlayerMetadata? by lazy {
        arguments?.get(PLAYER_META_DATA) as? AlroTorPlayerMetadata
    }

    private val bottomNavigationViewResId: Int? by lazy {
        arguments?.get(BOTTOM_NAVIGATION_VIEW) as? Int
    }

    private val isCreatePlayerMinimized by lazy {
        // Defaults to true when the argument is absent or not a Boolean, so the player starts
        // minimized unless told otherwise.
        arguments?.get(IS_CREATE_PLAYER_MINIMIZED) as? Boolean ?: true
    }

    // The back callback is only active while the player is not minimized.
    private val onChangedPlayerViewState: (Boolean) -> Unit = {
        onBackPressedCallback.isEnabled = !it
    }

    /**
     * Lazy so the lambda above can reference it; it starts enabled only when the player is created
     * expanded, matching the rule that back minimizes an expanded player.
     */
    private val onBackPressedCallback: OnBackPressedCallback by lazy {
        MinimizePlayerBackCallback(this, !isCreatePlayerMinimized)
    }
    private var alroTorPlayerView: AlroTorPlayerPresenter? = null
    private var viewModel: PlaybackSpeedViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_audio_pub_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addViewInsetSpacing(view)
        // Without a playback control or analytics dispatcher the method returns early, leaving
        // viewModel and the presenter null so every later viewModel?. and alroTorPlayerView?. call
        // does nothing.
        val playbackControl = PlayerHolder.playbackControl ?: return
        val analyticsTracker = PlayerHolder.analyticsDispatcher ?: return
        val viewModelFactory = PlaybackViewModelFactory(
            playbackControl = playbackControl,
            analyticsDispatcher = analyticsTracker
        )
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(PlaybackSpeedViewModel::class.java).apply {
                // Observed with viewLifecycleOwner so state updates stop reaching the presenter
                // once the view is destroyed.
                state?.observe(viewLifecycleOwner, ::onUiStateChanged)
            }
        createAlroTorPlayerView(view)
    }

    private fun createAlroTorPlayerView(view: View) {
        // Both metadata and theme are required; viewModel is already set by onViewCreated before
        // this runs.
        if (playerMetadata != null && alroTorTheme != null) viewModel?.let { playbackSpeedViewModel ->
            alroTorPlayerView = AlroTorPlayerPresenter(
                context = requireActivity(),
                metadata = playerMetadata!!,
                fragmentManager = requireActivity().supportFragmentManager,
                playbackSpeedBottomSheetFactory = PlaybackSpeedSheetFactory(),
                theme = alroTorTheme!!,
                view = view,
                activityContentViewId = bottomNavigationViewResId,
                skipInitialProgress = isCreatePlayerMinimized,
                onChangedPlayerViewState = onChangedPlayerViewState,
                viewModel = playbackSpeedViewModel,
                closePlayerAction = { PlayerHolder.initialize(requireContext()) },
                initialProgress = playerMetadata?.startAtMilliseconds ?: 0
            )
        }
        else {
            Log.e(
                "AlroTorPlayer",
                "Must be provides:\n AlroTorPlayerMetadata = $playerMetadata \n AlroTorTheme = $alroTorTheme"
            )
            // Same call the presenter receives as its closePlayerAction.
            PlayerHolder.initialize(requireContext())
        }
    }

    /**
     * Returns Unit? only because the branches are presenter safe calls; the observer ignores the
     * result.
     */
    private fun onUiStateChanged(uiState: ViewState): Unit? =
        when (uiState) {
            is ViewState.PlayPauseState -> alroTorPlayerView?.setPlaybackControlsSelected(uiState.isPlaying)
            is ViewState.ProgressVisibility -> setProgressVisibility(uiState.isVisible)
            ViewState.Shown -> setReadyState()
            // Hidden and Loading both just move the progress to the current playback time, or 0.0
            // when there is no playback control.
            ViewState.Hidden,
            ViewState.Loading -> {
                alroTorPlayerView?.updateProgress(
                    viewModel?.playbackControl?.currentTime ?: 0.0
                )
            }
        }

    private fun setProgressVisibility(visible: Boolean) {
        alroTorPlayerView?.apply {
            // While the cover and progress are shown every control is disabled, and the minimized
            // play/pause button is made INVISIBLE, which keeps its layout space.
            if (visible) {
                showCoverAndProgress()
                playPauseButton.isEnabled = false
                playPauseMinimizedButton.isEnabled = false
                playPauseMinimizedButton.visibility = View.INVISIBLE
                shareButton.isEnabled = false
                skipForwardButton.isEnabled = false
                skipBackButton.isEnabled = false
                playbackSpeedText.isEnabled = false
            } else {
                hideCoverAndProgress()
                enableControls()
            }
        }
    }

    private fun setReadyState() {
        alroTorPlayerView?.apply {
            hideCoverAndProgress()
            val sharedPreferences =
                requireContext().getSharedPreferences(
                    "AUDIO_PLAYER_FILE_PREFERENCES",
                    Context.MODE_PRIVATE
                )

            // Falls back to "NORMAL" when nothing was saved; valueOf throws
            // IllegalArgumentException if the stored text is not a PlaybackSpeed constant name.
            val playbackSpeedStr =
                sharedPreferences.getString(
                    "PLAYBACK_SPEED_SELECTED",
                    "NORMAL"
                )
            val currentPlaybackSpeed =
                PlaybackSpeed.valueOf(
                    playbackSpeedStr ?: "NORMAL"
                )
            // The saved speed is applied before controls are enabled and the progress is synced to
            // the current playback time.
            onPlaybackSpeedSelected(currentPlaybackSpeed)
            enableControls()
            updateProgress(viewModel?.playbackControl?.currentTime ?: 0.0)
        }
    }

    private fun addOnPressedCallback() {
        // Registered on every onStart and removed in onStop, reusing the single lazy callback
        // instance.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
    }

    private fun removeOnPressedCallback() {
        onBackPressedCallback.remove()
    }

    override fun onStart() {
        Log.i("AlroTorPlayer", "onStart: $this")
        super.onStart()
        // Paired with removeListener in onStop so the view model only hears playback events while
        // started.
        viewModel?.let { it.playbackControl.addListener(it.actionListener) }
        addOnPressedCallback()
        startAlroTorPlayerService()
    }

    override fun onStop() {
        Log.i("AlroTorPlayer", "onStop: $this")
        super.onStop()
        viewModel?.let { it.playbackControl.removeListener(it.actionListener) }
        removeOnPressedCallback()
    }

    override fun onResume() {
        Log.i("AlroTorPlayer", "onResume: $this")
        super.onResume()
        // Speed label and play/pause selection are re-read from preferences and the playback
        // control each time the fragment resumes.
        updatePlaybackSpeedTextFromView()
        updatePlayPauseState()
    }

    private fun updatePlayPauseState() {
        alroTorPlayerView?.setPlaybackControlsSelected(
            viewModel?.playbackControl?.isPlaying ?: false
        )
    }

    /**
     * Same preference read as setReadyState, but only the label text is updated, without applying
     * the speed.
     */
    private fun updatePlaybackSpeedTextFromView() {
        val sharedPreferences =
            requireContext().getSharedPreferences(
                "AUDIO_PLAYER_FILE_PREFERENCES",
                Context.MODE_PRIVATE
            )

        val playbackSpeedStr =
            sharedPreferences.getString(
                "PLAYBACK_SPEED_SELECTED",
                "NORMAL"
            )
        val currentPlaybackSpeed =
            PlaybackSpeed.valueOf(
                playbackSpeedStr ?: "NORMAL"
            )
        alroTorPlayerView?.setPlaybackSpeedText(
            currentPlaybackSpeed.label
        )
    }

    /**
     * Runs on every onStart; missing metadata yields empty titles and a zero duration rather than
     * skipping the service start.
     */
    private fun startAlroTorPlayerService() {
        val context = requireContext()
        val podcastTitle: String = playerMetadata?.programTitle ?: ""
        val episodeTitle: String = playerMetadata?.episodeTitle ?: ""
        val episodeDuration: Long = playerMetadata?.durationMilliseconds?.toLong() ?: 0
        val artworkUrl: String? = playerMetadata?.artworkURL

        val currentActivity = requireActivity()

        val notificationIntent = Intent(context, AlroTorPlayerService::class.java).apply {
            putExtra("podcast_title", podcastTitle)
            putExtra("episode_title", episodeTitle)
            putExtra("episode_duration", episodeDuration)
            // The artwork extra is added only when a URL exists, so the service sees no key at all
            // otherwise.
            artworkUrl?.let {
                putExtra("art_album_url", it)
            }
        }

        // Class name of the component that launched the hosting activity, passed only when the
        // intent names one.
        val activityClassName = currentActivity.intent.component?.className
        if (activityClassName != null) {
            notificationIntent.putExtra(
                "activity_class_name",
                activityClassName
            )
        }

        // ContextCompat uses startForegroundService on newer Android versions and startService on
        // older ones.
        ContextCompat.startForegroundService(
            context,
            notificationIntent
        )
    }

    private fun addViewInsetSpacing(view: View) {
        // Pads only the top by the system window inset and returns the insets unconsumed so child
        // views still receive them.
        view.setOnApplyWindowInsetsListener { it, insets ->
            it.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }
        // Requests a fresh inset dispatch so the listener runs even if insets were already
        // applied.
        view.requestApplyInsets()
    }

    /**
     * Argument keys read by the lazy properties, plus a tag for finding the fragment in a
     * FragmentManager.
     */
    companion object {
        const val FRAGMENT_TAG = "AlroTorPlayerFragment"
        const val THEME = "AUDIO_PUB_THEME"
        const val PLAYER_META_DATA = "PLAYER_META_DATA"
        const val BOTTOM_NAVIGATION_VIEW = "BOTTOM_NAVIGATION_VIEW"
        const val IS_CREATE_PLAYER_MINIMIZED = "IS_CREATE_PLAYER_MINIMIZED"
    }
}
