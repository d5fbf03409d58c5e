/*
 * Draws the back-arrow drawable as a white icon.
 */
package com.selvoro.liveevents.player.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.selvoro.liveevents.R
import com.selvoro.liveevents.view.components.theme.theme_white

@Composable
internal fun PlayerErrorSidingIcon() {
    // Null contentDescription gives accessibility services no label for it, treating it as
    // decorative.
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_arrow_back_24),
        contentDescription = null,
        tint = theme_white
    )
}
