/*
 * Holds a composable lambda value that draws the white-tinted play-arrow drawable at 24 dp.
 */
package com.selvoro.videocontent.component.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selvoro.videocontent.R

internal val playerComposeHelperIcon = @Composable {
    // Unlike genericErrorScreenIcon, no padding follows the size, so the image fills the whole 24
    // by 24 dp box.
    Image(
        painter = painterResource(R.drawable.ic_baseline_play_arrow_24),
        contentDescription = "",
        colorFilter = ColorFilter.tint(Color.White),
        modifier = Modifier.size(24.dp)
    )
}
