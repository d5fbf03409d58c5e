/*
 * Draws the screen shown in the player when a login is needed, over a blurred, dimmed copy of the
 * video thumbnail. The caller's isLoadingDelay state picks the layer drawn on top. While it is
 * true, only a transparent placeholder is shown. Once it is false, a back arrow, an icon, a title,
 * a subtitle and the login and help buttons appear. The click lambdas are passed straight to the
 * arrow and the buttons, and the preview renders the finished state.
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
fun LoginRequiredScreen(
    thumbnailUrl: String,
    isInPictureInPictureMode: Boolean,
    onBackArrowClick: () -> Unit,
    context: Context,
    isLoadingDelay: MutableState<Boolean>,
    loginClick: () -> Unit,
    helpClick: () -> Unit,
    color: String
) {
    Box(
        modifier = Modifier.background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // Coil loads the thumbnail and blurs it using the context passed in, while the request
        // builder uses LocalContext; the image is fixed at 16:9 across the full width and drawn at
        // 30% opacity so the text on top stays readable.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(thumbnailUrl)
                    .transformations(BlurTransformation(context))
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16 / 9f)
                .alpha(0.3f)
        )
        // Reading .value here makes the screen recompose when the caller flips the state, swapping
        // the placeholder for the full content without other signals.
        if (!isLoadingDelay.value){
            Box(contentAlignment = Alignment.TopStart){
                Row(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    ArrowBackButton(
                        onBackArrowClick = onBackArrowClick
                    )
                }
                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxSize()){
                    SetIcon(imageId = R.drawable.ic_baseline_vector_user, R.string.icon_block_player)
                    // The picture-in-picture flag goes only to the title and subtitle; the icon
                    // and buttons get no such flag.
                    SetTextTitle(isInPictureInPictureMode, R.string.title_login_required)
                    SetTextSubTitle(isInPictureInPictureMode, R.string.subtitle_login_required)
                    Row(modifier = Modifier.background(Color.Transparent), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                        // The color string passed in reaches only the login button, not the help
                        // button.
                        DefaultButton(R.string.login_text, 153.dp, 35.dp, color, click = loginClick)
                        OutlineButton(R.string.help_button_text, 35.dp, 82.dp, click = helpClick)
                    }
                }
            }
        } else {
            // A transparent placeholder keeps the blurred thumbnail visible while loading.
            PlayerPlaceHolder(Color.Transparent)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewLoginErrorScreen() {
    val context = LocalContext.current
    val isLoadingDelay = remember { mutableStateOf(false) }
    // isLoadingDelay starts false so the preview shows the full content, and picture-in-picture is
    // set to true.
    LoginRequiredScreen("https://thumbnails.example/427x240/preview.jpg", true, {}, context = context, isLoadingDelay, {}, {}, "")
}
