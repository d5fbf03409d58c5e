/*
 * Shows a locked-content screen for the video player: the thumbnail at thirty percent opacity over
 * black, with a blur transformation applied by Coil. While the caller's isLoadingDelay state is
 * true, only PlayerPlaceHolder sits over the thumbnail. Once it turns false, a back arrow, a lock
 * icon, a title, a subtitle and a plans button appear instead. The preview renders the overlay in
 * picture-in-picture mode with sample values.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.selvoro.videocontent.R
import com.selvoro.videocontent.util.BlurTransformation

@Composable
fun UserNotAuthorizedScreen(
    thumbnailUrl: String,
    isInPictureInPictureMode: Boolean,
    onBackArrowClick: () -> Unit,
    context: Context,
    isLoadingDelay: MutableState<Boolean>,
    knowPlansClick: () -> Unit,
    color: String
) {
    Box(
        modifier = Modifier.background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current).data(
                    thumbnailUrl,
                ).apply {
                    // The blur uses the context parameter, while the image request itself is built
                    // with LocalContext.current.
                    transformations(BlurTransformation(context))
                }.build(),
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .alpha(0.3f),
        )
        // Reading the state's value during composition makes this branch recompose whenever the
        // caller flips isLoadingDelay.
        if (!isLoadingDelay.value)
            Box(contentAlignment = Alignment.TopStart) {
                // The Row and the full-size Column are stacked in the same Box, so the back arrow
                // stays at the top start while the lock content is centered.
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) { ArrowBackButton(onBackArrowClick) }
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SetCircleIcon(imageId = R.drawable.ic_baseline_lock, contentDescription = R.string.icon_block_player)
                    // The picture-in-picture flag is forwarded to both text calls, together with
                    // the numeric arguments given here.
                    SetTextTitle(isInPictureInPictureMode, R.string.content_exclusive_player, 13, 12)
                    SetTextSubTitle(isInPictureInPictureMode, R.string.subscribe_now)
                    // The button is 175 by 40 dp, takes its color from the color string and calls
                    // knowPlansClick when tapped.
                    DefaultButton(R.string.know_plans, 175.dp, 40.dp, color, knowPlansClick)
                }
            }
        else PlayerPlaceHolder(Color.Transparent)
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewExclusiveContentScreen() {
    // isLoadingDelay is false here, so the preview shows the overlay rather than the placeholder.
    UserNotAuthorizedScreen(
        "https://images.example/thumbnails/427x240/video.jpg",
        true,
        {},
        LocalContext.current,
        remember { mutableStateOf(false) },
        { },
        "",
    )
}
