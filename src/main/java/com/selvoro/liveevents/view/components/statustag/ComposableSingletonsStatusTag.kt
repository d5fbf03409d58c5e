/*
 * Holds three reusable composable row contents for status tags, each showing a fixed label through
 * TagText, and only lambda1 also draws a cropped 16 dp icon. Each is a RowScope extension, so it
 * must run inside a row scope.
 */
package com.selvoro.liveevents.view.components.statustag

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selvoro.liveevents.R

/**
 * Each lambda is created once, when the object initializes, and is shared by every caller.
 */
@Suppress("LambdaName", "MaxLineLength")
internal object ComposableSingletonsStatusTag {
    // Live tag content: icon followed by its label.
    val lambda1: @Composable() (RowScope.() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.icn_live_1),
            contentDescription = "ao vivo",
            modifier = Modifier
                .padding(1.dp)
                .width(16.dp)
                .height(16.dp),
            contentScale = ContentScale.Crop
        )
        TagText(description = "ao vivo")
    }

    /**
     * Text-only tag with no icon, unlike lambda1.
     */
    val lambda2: @Composable() (RowScope.() -> Unit) = {
        TagText(description = "ENCERRADO")
    }

    /**
     * Text-only tag.
     */
    val lambda3: @Composable() (RowScope.() -> Unit) = {
        TagText(description = "especial publicitário")
    }
}
