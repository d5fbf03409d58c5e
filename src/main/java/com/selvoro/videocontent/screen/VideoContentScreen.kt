/*
 * Builds the Compose screen for video content: a player area on top and, unless the playlist is
 * disabled, a scrolling playlist below it. VideoPlayer and Body each cache the same view-model
 * state holders, such as the current position and the loading flag, so a value written by one is
 * read by the other. VideoPlayer shows a black placeholder while loading. Otherwise it starts the
 * fragment's player, embeds its view and attaches listeners for fullscreen, completion and errors,
 * with error and cast overlays drawn on top. CastErrorDialog and checkText pick connection or
 * transmission resources from one boolean.
 */
package com.selvoro.videocontent.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.selvoro.videocontent.R
import com.selvoro.videocontent.VideoContentFragment
import com.selvoro.videocontent.VideoContentViewModel
import com.selvoro.videocontent.component.player.PlayerCast
import com.selvoro.videocontent.component.player.PlayerError
import com.selvoro.videocontent.component.player.PlayerPlaceHolder
import com.selvoro.videocontent.component.player.SetIconWithTitleText
import com.selvoro.videocontent.component.player.VideoPlayer
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.domain.model.VideoContentDomainAggretator
import com.selvoro.videocontent.util.sendClickEventVideoStart
import io.meltaria.player.Player
import io.meltaria.player.base.Event

/**
 * Root of the screen; the player is always composed, and the playlist only when the view model's
 * configuration does not disable it.
 */
@Composable
fun VideoContentScreen(
    fragment: VideoContentFragment,
    viewModel: VideoContentViewModel,
    aggretator: VideoContentDomainAggretator?,
    onVideoLoad: (VideoContentDomain) -> Unit = {},
) {
    Surface {
        Column {
            VideoPlayer(fragment, viewModel, aggretator, onVideoLoad)
            if (!viewModel.videoContentConfiguration.disablePlaylist) {
                // A null aggregator gives an empty list, so Body still shows its header and sticky
                // header but no video rows once loading ends.
                Body(fragment, aggretator?.videoContentDomainPlaylist ?: emptyList(), viewModel, onVideoLoad)
            }
        }
    }
}

@Composable
fun VideoPlayer(
    fragment: VideoContentFragment,
    viewModel: VideoContentViewModel,
    aggretator: VideoContentDomainAggretator?,
    onVideoLoad: (VideoContentDomain) -> Unit = {},
) {
    // remember with no key keeps the first state object read from the view model for as long as
    // this composable stays in composition, so later writes through this reference reach the view
    // model's holder.
    val currentPositionState = remember {
        viewModel.currentPositionState
    }

    val loadingVideoError = remember {
        viewModel.loadingVideoErrorState
    }

    val isLoading = remember {
        viewModel.isLoadingState
    }

    val isPlayingCast = remember {
        viewModel.isPlayingCast
    }

    // The cast throws if the fragment's player is non-null but not a Player. While the error flag
    // stays true, every recomposition calls stop again.
    val player = fragment.player as Player?
    if (loadingVideoError.value) fragment.player?.stop()

    // Ui De Erro do Chromecast
    val isCastConnectionError = remember {
        viewModel.isCastConnectionError
    }
    val showDialogError = remember {
        viewModel.showDialogError
    }
    // The dialog stays while showDialogError is true; dismissing it writes false, which removes it
    // on the next recomposition.
    if (showDialogError.value) {
        CastErrorDialog(isCastConnectionError.value) {
            viewModel.showDialogError.value = false
        }
    }

    // Fullscreen is checked first and wins. Without a playlist the box fills the screen and then
    // keeps 16:9. Otherwise its height follows from its width, e.g. 360dp wide gives 202.5dp high.
    val modifier = when {
        fragment.isFullScreen -> Modifier.fillMaxSize()
        fragment.configuration.disablePlaylist -> Modifier
            .fillMaxSize()
            .aspectRatio(
                ratio = 16f / 9f
            )
        else -> Modifier
            .aspectRatio(
                ratio = 16f / 9f
            )
    }
    Box(modifier = modifier) {
        // While loading, only the placeholder is drawn, so the player is not started and neither
        // overlay can appear.
        if (isLoading.value) {
            PlayerPlaceHolder(Color.Black)
        } else {
            Box {
                // With no aggregator no player view is embedded, but the error and cast overlays
                // below can still be drawn.
                aggretator?.let {
                    val playlist = it.videoContentDomainPlaylist
                    // This runs on every recomposition of this block, before the player view is
                    // read below. The player must be non-null here, since casting null to Fragment
                    // throws, and playerView must then be non-null or the !! throws.
                    fragment.startPlayer(fragment = player as Fragment)
                    // Each hook passed here either acts directly or registers a listener on the
                    // player through on with an Event value. Playing a video reports the click
                    // with the main URL, or the current video's URL when the main URL is blank,
                    // then notifies the caller before asking the fragment to play by id.
                    VideoPlayer(
                        view = fragment.playerView!!,
                        modifier = Modifier.fillMaxSize(),
                        playlist = playlist,
                        currentPosition = currentPositionState.value,
                        onPlayVideo = {
                            sendClickEventVideoStart(
                                viewModel.mainUrl.ifBlank { viewModel.currentVideo?.url },
                                it.title
                            )
                            onVideoLoad(it)
                            fragment.playVideo(it.id)
                        },
                        onEnterFullScreen = {
                            player?.on(
                                Event.REQUEST_FULLSCREEN.value, VideoPlayerEnterFullscreenListener(fragment)
                            )
                        },
                        onExitFullScreen = {
                            player?.on(Event.EXIT_FULLSCREEN.value, VideoPlayerExitFullscreenListener(fragment))
                        },
                        onCompleteVideo = { playlist ->
                            if (!viewModel.videoContentConfiguration.disablePlaylist) {
                                // The completion listener is registered only when the playlist is
                                // enabled, so with it disabled playback does not advance by
                                // itself.
                                player?.on(
                                    Event.DID_COMPLETE.value
                                ) {
                                    // Advances to the next video of the playlist, if any
                                    val nextPosition = currentPositionState.value + 1
                                    // getOrNull stops at the end: at position 2 of a three-item
                                    // list nextPosition is 3, nothing is found, and the position
                                    // stays 2, so playback ends on the last video.
                                    playlist.getOrNull(nextPosition)?.let { nextVideo ->
                                        currentPositionState.value = nextPosition
                                        // The caller is told about the new video before the
                                        // fragment starts it, matching the order used for a manual
                                        // pick.
                                        onVideoLoad(nextVideo)
                                        fragment.playVideo(nextVideo.id)
                                    }
                                }
                            }
                        },
                        onError = {
                            player?.on(Event.ERROR.value) { payload ->
                                fragment.pauseVideo()
                                // Keeps the player's error code for PlayerError and sets the
                                // flag, which recomposes this screen: PlayerError is shown and the
                                // player is stopped at the top of VideoPlayer.
                                VideoPlayerLoadErrorListener(fragment, loadingVideoError).invoke(payload)
                            }
                        },
                        onCast = {
                            fragment.pauseVideo()
                        }
                    )
                }
                // Drawn after the player inside the same Box, so it covers the player view.
                // Refreshing clears the flag before play, because a still-true flag would stop the
                // player again on the next recomposition.
                if (loadingVideoError.value) {
                    PlayerError(
                        thumbnailUrl = viewModel.currentThumbnailState.value,
                        isInPictureInPictureMode = viewModel.isInPictureInPictureMode.value,
                        onRefreshClick = {
                            // Reseta a variável para não cair na Surface de Error novamente
                            loadingVideoError.value = false
                            // Play no Player
                            player?.play()
                        },
                        onBackArrowClick = {
                            fragment.playerEventsListener?.onBackButtonPressed()
                        },
                        errorCodeScreen = fragment.errorCode,
                        helpClick = { fragment.playerEventsListener?.openHelp() },
                        loginClick = { fragment.playerEventsListener?.openLogin() },
                        knowPlansClick = { fragment.playerEventsListener?.openPlans() },
                        color = viewModel.videoContentConfiguration.tenant.code
                    )
                }
                // castingVideo is read as a plain property, and the overlay is hidden in
                // picture-in-picture mode even while casting.
                if (viewModel.castingVideo && !viewModel.isInPictureInPictureMode.value) {
                    PlayerCast(
                        thumbnailUrl = viewModel.currentThumbnailState.value,
                        onBackArrowClick = {
                            fragment.playerEventsListener?.onBackButtonPressed()
                        },
                        castingVideo = viewModel.castingVideo,
                        onCastIconClick = {
                            fragment.turnOnCast()
                        },
                        isPlaying = isPlayingCast.value,
                        onPlayPauseClick = { isPlayingCastState ->
                            isPlayingCast.value = !isPlayingCastState
                            if (isPlayingCastState) {
                                // The lambda gets the state before the click and stores its
                                // negation: a true value becomes false and pauses the cast, a
                                // false value becomes true and plays it.
                                fragment.pauseCastVideo()
                            } else {
                                fragment.playCastVideo()
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * The opt-in is needed for stickyHeader. The list has a header item, a sticky header, then either
 * eight placeholder rows while loading or one row per playlist entry.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Body(
    fragment: VideoContentFragment,
    playlist: List<VideoContentDomain>,
    viewModel: VideoContentViewModel,
    onVideoLoad: (VideoContentDomain) -> Unit = {},
) {
    // One coroutine scope and one list state are created here and handed to every row, so all rows
    // work on the same list.
    val coroutineScope = rememberCoroutineScope()
    val currentPositionState = remember {
        viewModel.currentPositionState
    }
    val isLoading = remember {
        viewModel.isLoadingState
    }

    val listState = rememberLazyListState()
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(
            horizontal = 24.dp,
            vertical = 8.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            // BodyHeaderItem returns an extension lambda that is invoked right away with this item
            // scope.
            BodyHeaderItem(playlist, viewModel, isLoading).invoke(this)
        }

        stickyHeader {
            VideoContentStickyHeader()
        }

        if (isLoading.value) {
            // A fixed count of eight placeholders stands in for the playlist, whose length is not
            // yet used; each gets its index.
            items(8) {
                VideoContentPlaceholderItem(it)
            }
        } else {
            // No key is given, so rows are identified by position. Each row gets the whole list
            // plus its index rather than the single item.
            itemsIndexed(playlist) { index, _ ->
                BodyItemContent(
                    items = playlist,
                    currentPosition = currentPositionState,
                    viewModel = viewModel,
                    onVideoLoad = onVideoLoad,
                    fragment = fragment,
                    coroutineScope = coroutineScope,
                    listState = listState
                ).invoke(this, index)
            }
        }
    }
}

/**
 * One flag selects every resource: true gives the connection-failure icon, text and OK button,
 * false the transmission-failure set with a try-again button. Both the button and dismissal only
 * call onDismissClick.
 */
@Composable
fun CastErrorDialog(isConnection: Boolean, onDismissClick: () -> Unit) {
    val imageIdTitle =
        if (isConnection) R.drawable.icon_baseline_connection_error else R.drawable.ic_baseline_transmission_error
    val contentDescriptionTitle =
        if (isConnection) R.string.icon_connection_error else R.string.icon_transmission_error
    val title = checkText(isConnection, R.string.connection_failed, R.string.transmission_failed)
    val dialogText = checkText(
        isConnection,
        R.string.icon_connection_error_text,
        R.string.icon_transmission_error_text
    )
    val confirmButtonText = checkText(isConnection, R.string.ok, R.string.try_again)

    return AlertDialog(
        onDismissRequest = {
            onDismissClick()
        },
        confirmButton = {
            Text(
                text = confirmButtonText,
                modifier = Modifier
                    .padding(20.dp)
                    .clickable {
                        // Tapping the button text and dismissing outside the dialog run the same
                        // callback, so neither path retries anything here.
                        onDismissClick()
                    },
                color = Color(0xFF4C00B8),
                fontWeight = FontWeight.Bold,
            )
        },
        modifier = Modifier
            .width(312.dp)
            .wrapContentHeight()
            .clip(CutCornerShape(20.dp))
            .background(Color.White),
        title = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                SetIconWithTitleText(
                    fontBold = true,
                    fontSize = 20,
                    color = Color.Black,
                    imageId = imageIdTitle,
                    contentDescription = contentDescriptionTitle,
                    text = title,
                    iconSize = 25.dp,
                )
            }
        },
        text = {
            Text(
                text = dialogText,
                color = Color.Black, fontSize = 14.sp
            )
        },
        backgroundColor = Color.White,
    )
}

/**
 * Marked composable because stringResource reads resources during composition; it only picks which
 * of the two ids to resolve.
 */
@Composable
fun checkText(isConnection: Boolean, connectionRes: Int, transmissionRes: Int) =
    stringResource(
        id = if (isConnection) {
            connectionRes
        } else {
            transmissionRes
        }
    )
