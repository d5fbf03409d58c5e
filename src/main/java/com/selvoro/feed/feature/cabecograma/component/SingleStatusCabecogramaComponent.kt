/*
 * Draws one 20dp status badge, painting the drawable resource over a white circle with a 1dp
 * inset. The caller's modifier is applied before the size, so alignment and offset from the avatar
 * layout take effect first.
 */
package com.selvoro.feed.feature.cabecograma.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvoro.core.theme.white
import com.selvoro.feed.R

@Composable
fun SingleStatusCabecogramaIcon(@DrawableRes icon: Int?, modifier: Modifier = Modifier) {
    // A null resource id renders nothing, so callers can pass a possibly missing drawable straight
    // through.
    icon?.let {
        Image(
            modifier = modifier
                .size(20.dp)
                .background(white, CircleShape)
                .padding(1.dp),
            painter = painterResource(it),
            contentDescription = "Status"
        )
    }
}

@Preview
@Composable
private fun SingleStatusPreview() {
    SingleStatusCabecogramaIcon(R.drawable.imune_icon)
}
