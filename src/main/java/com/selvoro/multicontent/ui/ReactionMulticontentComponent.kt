/*
 * Draws a reaction bar pinned to the bottom of a full-size box: a white pill holding an emote
 * picker, a divider and a share icon, above a dark gradient strip. Each emote pick goes to
 * onTrackingClick first. A non-empty pick is stored, passed to onAdd with the url, and starts a
 * Lottie animation in the space above the bar. An EMPTY pick calls onRemove instead. The animation
 * shows while isPlaying is true, and a LaunchedEffect clears that flag four seconds later.
 */
package com.selvoro.multicontent.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.selvoro.core.reaction.domain.model.ReactionEntity
import com.selvoro.core.reaction.utils.enums.ReactionEnum
import com.selvoro.core.theme.black as Black
import com.selvoro.core.theme.black_111111 as Black_111111
import com.selvoro.core.theme.EmotesComponent
import com.selvoro.core.theme.grey_E0E0E0 as Grey_E0E0E0
import com.selvoro.core.theme.white as White
import com.selvoro.feed.ui.reaction.getRaw

import kotlinx.coroutines.delay

@Composable
fun ReactionMulticontentComponent(
    modifier: Modifier = Modifier,
    onAdd: (url: String?, reaction: ReactionEnum) -> Unit,
    onRemove: (url: String?) -> Unit,
    onShared: () -> Unit,
    reaction: ReactionEntity?,
    url: String?,
    onTrackingClick: (ReactionEnum) -> Unit,
) {
    // Kept with remember, so it lasts across recompositions but goes back to false when the
    // component leaves composition.
    var isPlaying by remember { mutableStateOf(false) }
    // Only changes on a non-EMPTY pick, together with isPlaying, so the animation never plays
    // while this still holds its EMPTY start value.
    var onReaction by remember { mutableStateOf(ReactionEnum.EMPTY) }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weight(1F) box takes all column height left over above the 85dp bar; with
            // isPlaying false the column holds only the bar.
            if (isPlaying) {
                Box(
                    modifier = Modifier
                        .weight(1F)
                        .fillMaxSize()
                ) {
                    AnimationLike(onReaction.getRaw())
                }
            }

            // startY at infinity puts the gradient start at the bottom edge, and the three colors
            // are evenly spaced. Black_111111 therefore sits at the bottom and fades to
            // transparent by the middle of the 85dp height, leaving the top half clear.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(85.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Black_111111,
                                Color.Transparent,
                                Color.Transparent
                            ),
                            startY = Float.POSITIVE_INFINITY,
                            endY = 0f
                        )
                    )
            ) {

                // The 48dp corner radius is more than half the 50dp inner height, so both ends
                // render as full semicircles.
                Box(
                    modifier = Modifier
                        .width(238.dp)
                        .clip(RoundedCornerShape(48.dp))
                        .align(Alignment.Center)
                ) {

                    // The gray fill stays hidden, because the Row below paints white over the full
                    // size.
                    Box(
                        modifier = Modifier
                            .height(50.dp)
                            .fillMaxWidth()
                            .background(Color.Gray)
                    ) {

                        Row(
                            modifier = Modifier
                                .background(White)
                                .fillMaxSize()
                                .padding(horizontal = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Tracking runs on every pick, including EMPTY, before add or remove
                            // is decided.
                            EmotesComponent(
                                modifier = Modifier.padding(end = 16.dp),
                                onClick = { mReaction ->
                                    onTrackingClick(mReaction)
                                    if(ReactionEnum.EMPTY != mReaction) {
                                        onReaction = mReaction
                                        onAdd(url, mReaction)
                                        // Set after onReaction, so the recomposition that shows
                                        // the animation already reads the new reaction's raw
                                        // resource.
                                        isPlaying = true
                                    } else {
                                        // Removing does not touch isPlaying, so an animation
                                        // already running keeps playing until its timer ends.
                                        onRemove(url)
                                    }
                                },
                                entity = reaction
                            )

                            Divider(
                                modifier = Modifier
                                    .height(24.dp)
                                    .width(1.dp)
                                    .clip(RoundedCornerShape(16.dp))
                                    .background(Grey_E0E0E0)
                            )

                            Image(
                                painter = painterResource(id = ReactionEnum.SHARED.idImage),
                                contentDescription = ReactionEnum.SHARED.description,
                                modifier = Modifier
                                    .padding(start = 16.dp)
                                    .clickable { onShared.invoke() },
                                colorFilter = ColorFilter.tint(Black)
                            )
                        }

                        // The effect also runs on first composition with isPlaying false, where it
                        // only waits and writes false again. A second pick made during playback
                        // leaves isPlaying true and does not restart the timer. For example, a
                        // pick at 0s and another at 3s swap the animation, but it still hides at
                        // 4s.
                        LaunchedEffect(key1 = isPlaying) {
                            delay(4000)
                            isPlaying = false
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun AnimationLike(lottie: Int?) {
    lottie?.let {
        // The composition loads asynchronously and stays null until ready; progress then runs from
        // 0 to 1 once at normal speed.
        val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(lottie))
        val progress by animateLottieCompositionAsState(composition = composition, speed = 1f)

        // Passing progress as a lambda delays reading it until drawing, so frame updates do not
        // recompose this function.
        LottieAnimation(
            composition = composition,
            progress = { progress }
        )
    }
}

@SuppressLint("UnrememberedMutableState")

@Preview(showBackground = true)
@Composable
private fun ReactionMulticontentPreview() {
    // Preview with no-op callbacks and a sample entity whose article matches the url, using the
    // AMEI reaction.
    ReactionMulticontentComponent(
        onAdd = { url, reactEnum -> },
        onTrackingClick = { reaction -> },
        onRemove = {},
        onShared = {},
        reaction = ReactionEntity(article = "URL1", emoji = ReactionEnum.AMEI),
        url = "URL1"
    )
}
