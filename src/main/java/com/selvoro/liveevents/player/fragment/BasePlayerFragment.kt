/*
 * Embeds a video Player in a fragment and keeps fullscreen, screen orientation and system UI in
 * step with it. onCreate initializes the player library. initializePlayer then creates the Player
 * once, places it in the container and wires its events to fullscreen handling and error
 * reporting. bindNavigationActions collects view-model flows while STARTED to configure the
 * player, handle error buttons and apply play, pause and back. isVerticalPlayer, set in
 * playerConfig, decides whether fullscreen hides the chrome or rotates the screen, and onDestroy
 * unregisters plugins and stops listening.
 */
package com.selvoro.liveevents.player.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selvoro.liveevents.R
import com.selvoro.liveevents.player.fragment.viewmodel.BasePlayerViewModel
import com.selvoro.liveevents.player.model.PlayerErrorActions
import com.selvoro.liveevents.player.model.PlayerIOListeners
import com.selvoro.liveevents.player.model.PlayerInitialize
import com.selvoro.liveevents.player.model.PlayerMediaControlActions
import com.selvoro.liveevents.player.model.PlayerSidingListeners
import com.selvoro.liveevents.player.playerext.hideSystemUI
import com.selvoro.liveevents.player.playerext.landscapeOrientation
import com.selvoro.liveevents.player.playerext.portraitOrientation
import com.selvoro.liveevents.player.playerext.showSystemUI
import com.selvoro.video.player.Player
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.base.PlayerMimeType
import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.Event
import io.meltaria.player.base.Options
import kotlinx.coroutines.launch

@Suppress("PropertyName")
abstract class BasePlayerFragment(
    open val playerSidingListeners: PlayerSidingListeners,
) : Fragment(), PlayerIOListeners {
    /**
     * Supplied by subclasses and read from event handlers, flow collectors and lifecycle
     * callbacks, so it must be usable from onCreate onward.
     */
    abstract val viewModel: BasePlayerViewModel

    /**
     * Stays null until initializePlayer runs; every use goes through a safe call, so earlier calls
     * do nothing.
     */
    protected var player: Player? = null

    /**
     * False until playerConfig runs, so fullscreen requests before any configuration take the
     * rotate-to-landscape path.
     */
    private var isVerticalPlayer: Boolean = false

    /**
     * Inflated once and returned by every initializePlayer call. The FrameLayout is only used to
     * resolve layout params, and attachToRoot is false, so the view stays detached.
     */
    private val playerView by lazy {
        layoutInflater.inflate(
            R.layout.native_compose_player_container,
            FrameLayout(layoutInflater.context),
            false,
        )
    }

    private var shouldDestroyPlayer: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Meltaria must be initialized with a context before initializePlayer creates a Player, so
        // this runs in onCreate, before any view is requested.
        io.meltaria.player.Player.initialize(requireContext())
    }

    /**
     * The null check means repeated calls return the same view without creating a second Player or
     * binding its events twice.
     */
    fun initializePlayer(): View {
        if (player == null) {
            player = Player()
            setUpPlayer()
            bindPlayerEvents()
        }

        return playerView
    }

    private fun setUpPlayer() {
        player?.let {
            // The Player is swapped into R.id.player_container through the parent fragment
            // manager, replacing any fragment already there. commit() runs the change
            // asynchronously.
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.player_container, it)
            transaction.commit()
        }
    }

    private fun bindPlayerEvents() {
        player?.on(PlayerEvent.REQUEST_EXIT_PLAYER.value) {
            exitFullscreen()
        }

        player?.on(Event.REQUEST_FULLSCREEN.value) {
            enterFullscreen()
        }

        player?.on(Event.EXIT_FULLSCREEN.value) {
            exitFullscreen()
        }

        player?.on(Event.ERROR.value) {
            // The ErrorInfo is read from the event bundle under the same key as the event name; a
            // missing bundle or ErrorInfo reports nothing.
            val errorInfo = it?.getParcelable<ErrorInfo>(Event.ERROR.value)

            errorInfo?.let {
                viewModel.setPlayerError(errorInfo.clientCode)
            }
        }
    }

    /**
     * A vertical player stays in portrait and only hides controls and system UI, while any other
     * player rotates to landscape. Either way, the player is told it is fullscreen afterwards.
     */
    private fun enterFullscreen() {
        if (isVerticalPlayer) {
            viewModel.hideControls()
            requireActivity().hideSystemUI()
        } else {
            requireActivity().landscapeOrientation()
        }

        player?.setFullscreen(true)
    }

    @Suppress("LongMethod")
    internal fun exitFullscreen() {
        if (isVerticalPlayer) {
            viewModel.showControls()
            requireActivity().showSystemUI()
        } else {
            requireActivity().portraitOrientation()
        }

        player?.setFullscreen(false)
    }

    @Suppress("LongMethod")
    protected fun bindNavigationActions() = lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            // Each collect suspends, so every flow gets its own launch; sequential collects would
            // block the later ones.
            launch {
                viewModel.pConfiguration.collect {
                    playerConfig(it)
                }
            }

            launch {
                viewModel.pErrorSidingActions.collect {
                    setErrorActions(it)
                }
            }

            launch {
                viewModel.run {
                    pMediaControlActions.collect {
                        when (it) {
                            PlayerMediaControlActions.Play -> player?.play()
                            PlayerMediaControlActions.Pause -> player?.pause()
                            // Back leaves fullscreen first and only finishes the screen when it is
                            // not fullscreen.
                            PlayerMediaControlActions.Back -> {
                                if (fullscreen.value) {
                                    exitFullscreen()
                                } else {
                                    onFragmentLeaveHint()
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    internal fun setErrorActions(buttonType: PlayerErrorActions) {
        when (buttonType) {
            PlayerErrorActions.Login -> playerSidingListeners.onLoginClick()
            // TryAgain goes back through the view model rather than reconfiguring the player here.
            PlayerErrorActions.TryAgain -> viewModel.configurePlayer()
            PlayerErrorActions.KnowPlans -> playerSidingListeners.onKnowPlansClick()
            PlayerErrorActions.Help -> playerSidingListeners.onHelpClick()
        }
    }

    internal fun playerConfig(action: PlayerInitialize) {
        // One map collects options from video, ads, settings and metrics in that order, so a later
        // writer overwrites any key an earlier one set.
        val optionsList = hashMapOf<String, Any>()
        val video = action.video
        val videoSource = video.source
        val isGloboVideo = video.isGloboVideo

        video.setOptions(optionsList)

        action.playerAds.setOptions(optionsList)
        action.settings.setOptions(optionsList)
        isVerticalPlayer = action.settings.isVerticalFullscreen
        // Each plugin is unregistered by name before registering, so reconfiguring does not
        // register the same name twice.
        action.plugins.forEach { plugin ->
            io.meltaria.player.plugin.Loader.unregisterPlugin(plugin.name)
            io.meltaria.player.plugin.Loader.register(plugin)
        }
        action.gaMetrics.setOptions(optionsList)

        val options = Options(
            videoSource,
            isGloboVideo.takeIf { it }?.let { PlayerMimeType.VIDEO_ID.value },
            optionsList
        )

        // Playback is stopped before the new options are applied; both calls do nothing while
        // player is null.
        player?.stop()
        player?.configure(options)
    }

    /**
     * Returns its argument unchanged.
     */
    override fun isPlayerInPIPMode(inPIP: Boolean): Boolean = inPIP

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        adjustFullScreenOrPiPScreen(newConfig)
    }

    override fun hasFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Reapplies the layout rule from the current configuration, because gaining focus
            // delivers no configuration change.
            adjustFullScreenOrPiPScreen(resources.configuration)
        }
    }

    override fun onFragmentLeaveHint() {
        requireActivity().finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Plugins come from viewModel.pInitialize, not from the last action passed to
        // playerConfig.
        viewModel.pInitialize.plugins.forEach {
            io.meltaria.player.plugin.Loader.unregisterPlugin(it.name)
        }
        player?.stopListening()
    }

    /**
     * In PiP, either orientation only hides controls. Outside PiP, landscape hides controls and
     * system UI and sets fullscreen; portrait or any other orientation shows them and clears
     * fullscreen. For example, landscape outside PiP gives hideControls, hideSystemUI and
     * setFullscreen(true). isVerticalPlayer is not consulted here.
     */
    private fun adjustFullScreenOrPiPScreen(config: Configuration) {
        val landscapeMode = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        val portraitMode = config.orientation == Configuration.ORIENTATION_PORTRAIT

        when {
            landscapeMode && isPlayerInPIPMode() -> viewModel.hideControls()
            portraitMode && isPlayerInPIPMode() -> viewModel.hideControls()
            landscapeMode -> {
                viewModel.hideControls()
                requireActivity().hideSystemUI()
                player?.setFullscreen(true)
            }
            else -> {
                viewModel.showControls()
                requireActivity().showSystemUI()
                player?.setFullscreen(false)
            }
        }
    }
}
