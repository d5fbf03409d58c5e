package com.selvoro.liveevents.view.components

import android.view.View
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.LoadAdError
import com.selvoro.liveevents.R
import com.selvoro.liveevents.view.components.theme.liveEventsShapes
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import java.util.HashMap

/**
 * Loading placeholder background: a light band sweeping over a grey block.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val offset = transition.animateFloat(
        initialValue = -1000f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Restart),
        label = "shimmerOffset"
    )
    background(
        Brush.linearGradient(
            colors = listOf(Color(0xFFE0E0E0), Color(0xFFF5F5F5), Color(0xFFE0E0E0)),
            start = Offset(offset.value, 0f),
            end = Offset(offset.value + 1000f, 0f)
        )
    )
}

/**
 * The ad slot: a shimmer block while shimmerLoading, and the ad content once a loader is given
 * (the content reports back when its banner is drawn).
 */
@Composable
fun ShimmerAds(
    modifier: Modifier = Modifier,
    shimmerLoading: Boolean,
    loadAd: ((String, String, HashMap<String, String>, (LoadAdError) -> Unit, (View) -> Unit) -> Unit)?,
    content: @Composable ((String, String, HashMap<String, String>, (LoadAdError) -> Unit, (View) -> Unit) -> Unit) -> Unit
) {
    Box(modifier = modifier) {
        if (shimmerLoading) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clip(liveEventsShapes.smallAllCornerRounded)
                    .shimmerEffect()
            )
        }
        loadAd?.let { content(it) }
    }
}

/**
 * The cover while the coverage loads: an image block and two title lines; the cover itself after.
 */
@Composable
fun ShimmerCoverItem(isLoading: Boolean, content: @Composable () -> Unit) {
    if (isLoading) {
        Column(modifier = Modifier.padding(24.dp)) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .clip(liveEventsShapes.mediumAllCornerRounded)
                    .shimmerEffect()
            )
            ShimmerLine(Modifier.padding(top = 16.dp).fillMaxWidth())
            ShimmerLine(Modifier.padding(top = 8.dp).fillMaxWidth(0.6f))
        }
    } else {
        content()
    }
}

/**
 * Three post card placeholders while the posts load.
 */
@Composable
fun ShimmerPostItems(loading: Boolean) {
    if (!loading) return
    Column(modifier = Modifier.padding(horizontal = 24.dp)) {
        repeat(3) {
            Row(modifier = Modifier.padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(40.dp).clip(liveEventsShapes.fullRounded).shimmerEffect())
                ShimmerLine(Modifier.padding(start = 12.dp).width(120.dp))
            }
            Box(Modifier.fillMaxWidth().height(96.dp).clip(liveEventsShapes.smallAllCornerRounded).shimmerEffect())
        }
    }
}

/**
 * The summary's title and bullet placeholders while the coverage loads.
 */
@Composable
fun ShimmerSummaryItem(loading: Boolean) {
    if (!loading) return
    Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
        ShimmerLine(Modifier.width(96.dp))
        repeat(3) { ShimmerLine(Modifier.padding(top = 12.dp).fillMaxWidth()) }
    }
}

/**
 * The live badge at the end of the author row: the coverage refreshes itself over the push
 * stream, so it only shows that the feed is live.
 */
@Composable
fun RefreshButton() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.icn_live_1),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier.size(12.dp)
        )
        Spacer(Modifier.width(4.dp))
        Text(text = "Ao vivo", style = liveEventsTypography.caption)
    }
}

@Composable
private fun ShimmerLine(modifier: Modifier) {
    Box(modifier.height(16.dp).clip(liveEventsShapes.extraSmallAllCornerRounded).shimmerEffect())
}
