/*
 * Shows a player error state over a blurred, dimmed thumbnail, with a back button, a title, a
 * message and, outside picture-in-picture, a retry button. The caller-owned isLoadingDelay state
 * picks between that content and a placeholder. A retry tap starts a coroutine in the caller's
 * scope that sets the flag, waits two seconds, clears it and only then calls onRefreshClick.
 * Because the state and scope come from outside, they must survive recomposition, which the
 * preview gets from remember and rememberCoroutineScope.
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.selvoro.videocontent.R
import com.selvoro.videocontent.util.BlurTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
@Suppress("LongParameterList")
fun GenericErrorScreen(
    thumbnailUrl: String,
    isInPictureInPictureMode: Boolean,
    onRefreshClick: () -> Unit,
    onBackArrowClick: () -> Unit,
    context: Context,
    coroutineScope: CoroutineScope,
    isLoadingDelay: MutableState<Boolean>,
    color: String
) {
    Box(
        modifier = Modifier.background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // The blur transformation gets the passed-in context, while the builder uses
        // LocalContext.current. The builder is rebuilt on every recomposition, and only the built
        // request reaches rememberAsyncImagePainter.
        val imageRequestBuilder = ImageRequest.Builder(LocalContext.current).data(data = thumbnailUrl).apply {
            transformations(
                BlurTransformation(
                    context = context
                )
            )
        }

        // The image spans the full width at a fixed 16:9 ratio, and alpha 0.3 dims it so the white
        // text stays readable. Its null contentDescription marks it as decorative.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .alpha(0.3f),
            painter = rememberAsyncImagePainter(imageRequestBuilder.build()),
            contentDescription = null
        )
        // While the flag is true, the whole overlay is replaced by the transparent placeholder,
        // including the back button and the retry button. The blurred thumbnail stays visible
        // behind it, and the retry button cannot be tapped again during the wait.
        if (!isLoadingDelay.value) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // The Row sits at the top start, and the Column that follows fills the Box and
                // centres its content, so the two overlap in the same area.
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    IconButton(
                        onClick = {
                            onBackArrowClick()
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_arrow_back_ios),
                            contentDescription = stringResource(id = R.string.icon_back_player),
                            modifier = Modifier
                                .size(20.dp),
                            tint = Color.White
                        )
                    }
                }
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    SetCircleIcon(
                        R.drawable.ic_baseline_try_again,
                        R.string.icon_block_player
                    )
                    Text(
                        text = "Falha no Carregamento",
                        modifier = Modifier
                            .wrapContentWidth(Alignment.CenterHorizontally)
                            .padding(top = 8.dp, bottom = 2.dp),
                        color = Color.White,
                        fontSize = if (isInPictureInPictureMode) {
                            14.sp
                        } else {
                            16.sp
                        },
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    val errorText = stringResource(R.string.generic_error_player)
                    Text(
                        errorText,
                        modifier = Modifier
                            .wrapContentWidth(Alignment.CenterHorizontally)
                            .padding(bottom = 16.dp),
                        color = Color.White,
                        fontSize = if (isInPictureInPictureMode) {
                            12.sp
                        } else {
                            14.sp
                        },
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                    // In picture-in-picture no retry button is composed, so tryAgain cannot be
                    // started from this screen there; only the back button remains.
                    if (!isInPictureInPictureMode) {
                        // The resource id, the 175.dp and 40.dp sizes and the color string are
                        // passed to DefaultButton as given.
                        DefaultButton(
                            R.string.try_again_player,
                            175.dp,
                            40.dp,
                            color
                        ) {
                            tryAgain(coroutineScope, isLoadingDelay, onRefreshClick)
                        }
                    }
                }
            }
        } else {
            PlayerPlaceHolder(Color.Transparent)
        }
    }
}

// Shows the loading placeholder for two seconds, then triggers the refresh.
private fun tryAgain(
    coroutineScope: CoroutineScope,
    isLoadingDelay: MutableState<Boolean>,
    onRefreshClick: () -> Unit
) {
    // The coroutine runs in the caller's scope, not one tied to this composable. If that scope is
    // cancelled during the delay, neither the reset nor onRefreshClick runs, and the flag stays
    // true.
    coroutineScope.launch {
        isLoadingDelay.value = true
        delay(2000)
        // The flag is cleared before the refresh callback. The error content is therefore composed
        // again unless the caller removes this screen in response to onRefreshClick.
        isLoadingDelay.value = false
        onRefreshClick()
    }
}

@Preview
@Composable
fun PreviewGenericErrorScreen() {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // remember keeps the flag across preview recompositions. With isInPictureInPictureMode true,
    // the preview renders the smaller fonts and no retry button.
    val isLoadingDelay = remember { mutableStateOf(false) }

    GenericErrorScreen(
        thumbnailUrl = "https://media.example/thumbs/427x240/sample.jpg",
        isInPictureInPictureMode = true,
        onRefreshClick = {},
        onBackArrowClick = {},
        context = context,
        coroutineScope = coroutineScope,
        isLoadingDelay = isLoadingDelay,
        color = ""
    )
}
