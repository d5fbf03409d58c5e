/*
 * Provides two parameterless composable slot lambdas for a drawer sheet: one empty, one drawing a
 * black share icon.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selvoro.liveevents.R

@Suppress("unused")
internal val emptyDrawerSheetContent: @Composable () -> Unit = {}

/**
 * Padding comes before size, so the 16dp icon sits inside a 12dp inset and occupies 40dp overall
 * (12+16+12).
 */
@Suppress("unused")
internal val drawerSheetShareIcon: @Composable () -> Unit = {
    Icon(
        modifier = Modifier
            .padding(12.dp)
            .size(16.dp),
        painter = painterResource(R.drawable.ic_share_24),
        contentDescription = "image description",
        tint = Color.Black,
    )
}
