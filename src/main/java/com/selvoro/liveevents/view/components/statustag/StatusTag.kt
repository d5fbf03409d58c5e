/*
 * Draws small pill-shaped status labels: ConfigTagRow supplies the colored 24 dp container,
 * TagText supplies uppercase white caption text, and each Tag composable pairs one background
 * color with one label. TagLive alone is animated, driving its background from a remembered
 * Animatable that a coroutine keeps updating, so the row recomposes with each new color value.
 */
package com.selvoro.liveevents.view.components.statustag

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoro.liveevents.view.components.theme.liveEventsShapes
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.theme.theme_gray
import com.selvoro.liveevents.view.components.theme.theme_scarlet_red
import com.selvoro.liveevents.view.components.theme.theme_yellow

import java.util.Locale

@Composable
fun ConfigTagRow(color: Color, content: @Composable RowScope.() -> Unit) {
    // Background is applied before padding, so the 8 dp horizontal inset stays inside the colored
    // shape; the height is fixed while the width follows the children, spaced 4 dp apart from the
    // start.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(24.dp)
            .background(color, shape = liveEventsShapes.extraSmallAllCornerRounded)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

@Composable
fun TagText(description: String) {
    Text(
        text = description.uppercase(Locale.ROOT),
        style = liveEventsTypography.subTitleSmall.copy(
            color = Color.White,
            fontSize = 10.sp,
            letterSpacing = 0.4.sp,
            lineHeight = 12.sp,
        ),
    )
}

@Composable
fun TagLive() {
    // Remembered so recompositions reuse the same Animatable instead of restarting from a fresh
    // color.
    val color = remember { Animatable(theme_scarlet_red) }

    // Keyed on Unit, the coroutine starts once when the tag enters composition and is cancelled
    // when it leaves, which is the only way the endless loop below stops.
    LaunchedEffect(Unit) {
        color.animateTo(
            theme_scarlet_red,
            animationSpec = tween(durationMillis = 1000)
        )

        // Pulse the background between a shifted red and the theme red forever
        while (true) {
            // Each pulse lasts 1500 ms: 500 ms out to the shifted red, 1000 ms back.
            color.animateTo(
                targetValue = theme_scarlet_red.copy(red = 0.8f),
                animationSpec = tween(durationMillis = 500)
            )

            color.animateTo(
                theme_scarlet_red,
                animationSpec = tween(durationMillis = 1000)
            )
        }
    }

    ConfigTagRow(color.value) {
        TagText(description = "ao vivo")
    }
}

@Composable
fun TagFinished() {
    ConfigTagRow(color = theme_gray) {
        TagText(description = "ENCERRADO")
    }
}

@Composable
fun TagPublishing() {
    ConfigTagRow(color = theme_yellow) {
        TagText(description = "especial publicitário")
    }
}
