/*
 * Draws a casting screen: a blurred, dimmed 16:9 thumbnail on black, with a back button, a cast
 * button and a centered status block holding a play/pause control. No state is kept here. The
 * caller passes isLoadingDelay and isPlaying and gets clicks back through callbacks.
 * CastMediaControl reports the current playing flag rather than the new one, so the caller decides
 * the next state. Two previews render the full screen and the control on its own.
 */
package com.selvoro.videocontent.component.player

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.selvoro.videocontent.R
import com.selvoro.videocontent.util.BlurTransformation

@Composable
fun CastScreen(
    thumbnailUrl: String,
    onBackArrowClick: () -> Unit,
    context: Context,
    isLoadingDelay: Boolean,
    onCastIconClick: () -> Unit,
    isPlaying: Boolean,
    onPlayPauseClick: (Boolean) -> Unit,
) {
    Box(modifier = Modifier.background(Color.Black), contentAlignment = Alignment.Center) {
        // The request uses the composition's context, while BlurTransformation gets the context
        // parameter. The preview passes the same LocalContext to both.
        val thumbnailRequestBuilder = ImageRequest.Builder(LocalContext.current).data(thumbnailUrl)
        thumbnailRequestBuilder.transformations(BlurTransformation(context))
        // Filling the width at a 16:9 ratio sets the height of the outer box. The 0.3 alpha lets
        // the black background show through the blurred image.
        Image(
            painter = rememberAsyncImagePainter(thumbnailRequestBuilder.build()),
            contentDescription = null,
            modifier =
            Modifier.fillMaxWidth()
                .aspectRatio(16f / 9f)
                .alpha(0.3f)
        )
        Box(contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                ArrowBackButton(onBackArrowClick)
            }
            Box(contentAlignment = Alignment.TopStart) {
                // align(TopEnd) works because this Row is a direct child of the Box above. It
                // places the cast button in the top-right corner, above the back button's row.
                Row(
                    modifier = Modifier.padding(8.dp).align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // isLoadingDelay is passed on to the cast button as well as driving the status
                    // block below.
                    ChromeCastButton({ onCastIconClick() }, isLoadingDelay)
                }
                // fillMaxSize makes the column cover the inner box, so its content is centered
                // over the thumbnail and overlaps the top rows.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // The try-again icon appears only while isLoadingDelay is true.
                    if (isLoadingDelay) {
                        SetCircleIcon(
                            R.drawable.ic_baseline_try_again,
                            R.string.icon_block_player
                        )
                    }
                    // false for isLoadingDelay selects the connecting text, and true selects the
                    // connected text. The first argument to SetTextTitle is always false here.
                    SetTextTitle(
                        false,
                        if (!isLoadingDelay) R.string.chromecast_connecting_text else R.string.chromecast_connected_text
                    )
                    CastMediaControl(
                        isPlaying,
                        onPlayPauseClick,
                    )
                }
            }
        }
    }
}

@Composable
fun CastMediaControl(
    playing: Boolean,
    click: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The click passes the current flag, not its inverse. With playing = true, the callback
        // receives true, and the caller must flip it to pause.
        IconButton(
            onClick = { click(playing) },
        ) {
            // Shows the pause icon while playing and the play icon otherwise, tinted white at
            // 32dp.
            Image(
                painter = painterResource(
                    id = if (playing) R.drawable.ic_baseline_pause_24
                    else R.drawable.ic_baseline_play_arrow_24
                ),
                contentDescription = if (playing) "ícone de pause do chromecast"
                else "ícone de play do chromecast",
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewCastContentScreen() {
    // Holds the playing flag so the preview's button toggles. A click reporting false stores true,
    // which switches the icon to pause.
    val isPlaying = remember { mutableStateOf(false) }
    val context = LocalContext.current
    CastScreen(
        thumbnailUrl = "https://thumbnails.example/427x240/video-thumbnail",
        onBackArrowClick = {},
        context = context,
        isLoadingDelay = false,
        onCastIconClick = {},
        isPlaying = isPlaying.value,
        onPlayPauseClick = { isPlaying.value = !it },
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewMediaControl() {
    // Renders the control alone in the playing state, so the pause icon is shown, and clicks do
    // nothing.
    CastMediaControl(
        playing = true,
        click = {}
    )
}
