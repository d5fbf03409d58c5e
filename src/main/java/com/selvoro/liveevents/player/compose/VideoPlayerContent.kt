/*
 * Shows a video player view in Compose, sized to fill its parent or to a fixed aspect ratio, with
 * an error overlay when an error is present. The view-model overload reads fullscreen and error
 * state and sends user actions back to the view model. The stateless overload does the layout. A
 * lifecycle observer tied to the player view sends Play on start and Pause on pause, and it is
 * removed when the effect leaves the composition.
 */
package com.selvoro.liveevents.player.compose

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selvoro.liveevents.player.fragment.viewmodel.BasePlayerViewModel
import com.selvoro.liveevents.player.model.PlayerErrorActions
import com.selvoro.liveevents.player.model.PlayerErrorType
import com.selvoro.liveevents.player.model.PlayerMediaControlActions
import android.view.View

/**
 * Reading the .value of both states here makes this overload recompose when fullscreen or the
 * error changes, and the vertical ratio is always off.
 */
@Composable
fun VideoPlayerContent(
    viewModel: BasePlayerViewModel,
    initializePlayer: () -> View
) {
    VideoPlayerContent(
        isVerticalAspectRatio = false,
        fullscreen = viewModel.fullscreen.value,
        error = viewModel.videoError.value,
        onMediaControlClick = { action -> viewModel.sendPlayerActions(action) },
        onErrorButtonClick = { action -> viewModel.sendErrorActions(action) },
        initializePlayer = initializePlayer
    )
}

@Composable
fun VideoPlayerContent(
    isVerticalAspectRatio: Boolean = false,
    fullscreen: Boolean = false,
    error: PlayerErrorType? = null,
    onMediaControlClick: (PlayerMediaControlActions) -> Unit = {},
    onErrorButtonClick: (PlayerErrorActions) -> Unit = {},
    initializePlayer: () -> View
) {
    // This runs on every recomposition, but the AndroidView factory uses only the first View; a
    // different instance also restarts the DisposableEffect below.
    val playerView = initializePlayer()
    val lifecycleOwner = LocalLifecycleOwner.current
    val modifier = if (fullscreen) {
        Modifier
            .fillMaxSize()
    } else {
        // At 360 dp wide, 16:9 gives about 202.5 dp of height and 15:16 gives 384 dp.
        Modifier
            .aspectRatio(if (isVerticalAspectRatio) 15f/16f else 16f/9f)
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        AndroidView(
            factory = { playerView },
            modifier = modifier
        )
        // The overlay is drawn after the player, so it sits over the player at the top start
        // corner.
        error?.let {
            PlayerErrorSiding(
                error = it,
                onMediaControlClick = onMediaControlClick,
                onErrorButtonClick = onErrorButtonClick
            )
        }
    }
    // When the effect leaves the Composition, remove the observer
    DisposableEffect(playerView) {
        val observer = LifecycleEventObserver { _, event ->
            when(event) {
                Lifecycle.Event.ON_ANY -> {
                    Log.d("LifecycleEvent", "ON_ANY")
                }
                Lifecycle.Event.ON_CREATE -> {
                    Log.d("LifecycleEvent", "ON_CREATE")
                }
                Lifecycle.Event.ON_DESTROY -> {
                    Log.d("LifecycleEvent", "ON_DESTROY")
                }
                Lifecycle.Event.ON_PAUSE -> {
                    onMediaControlClick(PlayerMediaControlActions.Pause)
                }
                Lifecycle.Event.ON_RESUME -> {
                    Log.d("LifecycleEvent", "ON_RESUME")
                }
                Lifecycle.Event.ON_START -> {
                    onMediaControlClick(PlayerMediaControlActions.Play)
                }
                Lifecycle.Event.ON_STOP -> {
                    Log.d("LifecycleEvent", "ON_STOP")
                }
            }
        }
        // Adding the observer to a lifecycle that has already started replays ON_CREATE and
        // ON_START, so Play is sent as soon as the effect runs.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
