/*
 * Draws a reaction bar pinned to the bottom of the available space, with an emote picker and a
 * share icon. Each pick goes to onTrackingClick first. A non-empty pick is then sent to onAdd with
 * the url and plays its Lottie animation above the bar, while EMPTY calls onRemove instead.
 * isPlaying and onReaction are local state: isPlaying decides whether the animation is composed,
 * and an effect keyed on it clears it after a delay. getRaw maps a reaction to its raw animation
 * resource, and AnimationLike draws nothing when that is null.
 */
package com.selvoro.feed.ui.reaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.selvoro.core.reaction.domain.model.ReactionEntity
import com.selvoro.core.reaction.utils.enums.ReactionEnum
import com.selvoro.core.theme.EmotesComponent
import com.selvoro.feed.R
import kotlinx.coroutines.delay

@Composable
fun ReactionComponent(
    onAdd: (String, ReactionEnum) -> Unit,
    onRemove: (String) -> Unit,
    onShared: () -> Unit,
    reaction: ReactionEntity?,
    url: String,
    onTrackingClick: (ReactionEnum) -> Unit
) {
    // onReaction starts at EMPTY and changes only on non-empty picks, so it always names the last
    // reaction added.
    var isPlaying by remember { mutableStateOf(false) }
    var onReaction by remember { mutableStateOf(ReactionEnum.EMPTY) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
    ) {
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Because of weight(1f), the animation box takes whatever column height the row leaves
            // free.
            if (isPlaying) {
                Box(modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                ) {
                    AnimationLike(lottie = onReaction.getRaw())
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                EmotesComponent(entity = reaction) { mReaction ->
                    onTrackingClick(mReaction)
                    // Picking EMPTY leaves isPlaying and onReaction as they were, so an animation
                    // already showing keeps running until its timer ends.
                    if (ReactionEnum.EMPTY != mReaction) {
                        onReaction = mReaction
                        onAdd(url, mReaction)
                        // If isPlaying is already true, this assignment does not change the effect
                        // key. The running four-second timer is not restarted, and a new pick
                        // shows only for what remains of the first pick's four seconds.
                        isPlaying = true
                    } else {
                        onRemove(url)
                    }
                }
                Image(
                    painter = painterResource(id = ReactionEnum.SHARED.idImage),
                    contentDescription = ReactionEnum.SHARED.description,
                    modifier = Modifier
                        .size(32.dp)
                        .clickable { onShared() }
                )
            }
            // Hides the reaction animation four seconds after it starts.
            LaunchedEffect(key1 = isPlaying) {
                // This also runs on first composition with isPlaying false, and then only writes
                // false again.
                delay(4000)
                isPlaying = false
            }
        }
    }
}

@Composable
private fun AnimationLike(lottie: Int?) {
    lottie?.let {
        // Loading is asynchronous, so the composition is null at first and LottieAnimation draws
        // nothing until it is ready.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(lottie)
        )

        // With default arguments, progress runs from 0 to 1 once, so the animation plays a single
        // time.
        val progress by animateLottieCompositionAsState(
            composition = composition
        )

        LottieAnimation(
            composition = composition,
            progress = { progress }
        )
    }
}

fun ReactionEnum.getRaw(): Int? {
    // This when has no else branch, so a new ReactionEnum constant fails to compile until it gets
    // a branch here.
    return when (this) {
        ReactionEnum.AMEI -> R.raw.amei
        ReactionEnum.LIKE -> R.raw.like
        ReactionEnum.DESLIKE -> R.raw.deslike
        ReactionEnum.EMPTY -> null
        ReactionEnum.SHARED -> null
    }
}

@Preview
@Composable
private fun ReactionPreview() {
    // The trailing lambda is onTrackingClick. The preview starts with an AMEI reaction for the
    // same url it passes.
    ReactionComponent(
        onAdd = { _, _ ->
        },
        onRemove = {

        }, onShared = {

        }, reaction = ReactionEntity(
            "URL1", ReactionEnum.AMEI
        ),
        url = "URL1"
    ) {}
}
