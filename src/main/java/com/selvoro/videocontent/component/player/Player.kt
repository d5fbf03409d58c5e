/*
 * Provides the Compose pieces of the video player: a host for an existing player View, a casting
 * screen, an error screen picked by error code, and a loading placeholder. VideoPlayer hands its
 * callbacks to the host once, when the view is first created. PlayerCast and PlayerError read the
 * local Context and pass it, along with their own arguments, to the screens they wrap. The
 * functions share no state, and the caller composes each one separately.
 */
package com.selvoro.videocontent.component.player

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.selvoro.videocontent.domain.model.VideoContentDomain

@Composable
fun VideoPlayer(
    view: View,
    modifier: Modifier,
    playlist: List<VideoContentDomain>,
    currentPosition: Int,
    onPlayVideo: (VideoContentDomain) -> Unit,
    onEnterFullScreen: () -> Unit,
    onExitFullScreen: () -> Unit,
    onCompleteVideo: (List<VideoContentDomain>) -> Unit,
    onError: (VideoContentDomain) -> Unit,
    onCast: () -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart) {
        // The factory lambda runs only when the AndroidView is first created. Each callback is
        // therefore called once, in this order, and not again on recomposition, even if playlist
        // or currentPosition change. currentPosition must be a valid index: an empty playlist or
        // an out-of-range value throws IndexOutOfBoundsException here. The lambda then returns the
        // caller's view unchanged.
        AndroidView(
            factory = {
                onEnterFullScreen()
                onExitFullScreen()
                onCompleteVideo(playlist)
                onError(playlist[currentPosition])
                onPlayVideo(playlist[currentPosition])
                onCast()
                view
            },
            modifier = modifier,
        )
    }
}

@Composable
fun PlayerCast(
    thumbnailUrl: String,
    onBackArrowClick: () -> Unit,
    castingVideo: Boolean,
    onCastIconClick: () -> Unit,
    isPlaying: Boolean,
    onPlayPauseClick: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // castingVideo is passed on as the screen's isLoadingDelay flag.
    CastScreen(
        thumbnailUrl = thumbnailUrl,
        onBackArrowClick = onBackArrowClick,
        context = context,
        isLoadingDelay = castingVideo,
        onCastIconClick = onCastIconClick,
        isPlaying = isPlaying,
        onPlayPauseClick = onPlayPauseClick,
    )
}

@Composable
fun PlayerError(
    thumbnailUrl: String,
    isInPictureInPictureMode: Boolean,
    onRefreshClick: () -> Unit,
    onBackArrowClick: () -> Unit,
    errorCodeScreen: String,
    helpClick: () -> Unit,
    loginClick: () -> Unit,
    knowPlansClick: () -> Unit,
    color: String,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // One remembered flag, starting false, is handed to whichever screen is shown. It survives
    // recomposition and branch changes but resets when PlayerError leaves composition.
    val isChecked = remember { mutableStateOf(false) }

    // The error code must match exactly, including case. For example, "login-required" selects the
    // login screen, and any code not listed here falls through to the generic screen.
    if (errorCodeScreen == "user-not-authorized") {
        UserNotAuthorizedScreen(
            thumbnailUrl = thumbnailUrl,
            isInPictureInPictureMode = isInPictureInPictureMode,
            onBackArrowClick = onBackArrowClick,
            context = context,
            isLoadingDelay = isChecked,
            knowPlansClick = knowPlansClick,
            color = color,
        )
    } else if (errorCodeScreen == "login-required") {
        LoginRequiredScreen(
            thumbnailUrl = thumbnailUrl,
            isInPictureInPictureMode = isInPictureInPictureMode,
            onBackArrowClick = onBackArrowClick,
            context = context,
            isLoadingDelay = isChecked,
            loginClick = loginClick,
            helpClick = helpClick,
            color = color,
        )
    } else {
        // Only the generic screen receives the coroutine scope and the refresh callback.
        GenericErrorScreen(
            thumbnailUrl = thumbnailUrl,
            isInPictureInPictureMode = isInPictureInPictureMode,
            onRefreshClick = onRefreshClick,
            onBackArrowClick = onBackArrowClick,
            context = context,
            coroutineScope = coroutineScope,
            isLoadingDelay = isChecked,
            color = color,
        )
    }
}

@Composable
fun PlayerPlaceHolder(background: Color) {
    // Fills all available space with the given color and centers a white spinner on it.
    Box(
        modifier =
            Modifier
                .background(background)
                .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = Color.White)
    }
}

@Preview
@Composable
fun PreviewPlayerLoading() {
    PlayerPlaceHolder(Color.Black)
}
