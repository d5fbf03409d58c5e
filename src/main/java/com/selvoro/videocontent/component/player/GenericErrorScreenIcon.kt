/*
 * Holds a composable lambda, stored as a value rather than declared as a function, that draws a
 * white-tinted play-arrow drawable inside a 24 dp box.
 */
package com.selvoro.videocontent.component.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selvoro.videocontent.R

internal val genericErrorScreenIcon = @Composable {
    // Padding comes after size, so the 8 dp top inset is taken out of the 24 dp box and the icon
    // draws in a 24 by 16 dp area, not a taller one.
    Image(
        painter = painterResource(R.drawable.ic_baseline_play_arrow_24),
        contentDescription = "",
        colorFilter = ColorFilter.tint(Color.White),
        modifier = Modifier
            .size(24.dp)
            .padding(top = 8.dp)
    )
}
