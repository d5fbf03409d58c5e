/*
 * Draws up to two status icons in one white circle-shaped row, split by a fixed divider image,
 * with a preview showing two sample icons.
 */
package com.selvoro.feed.feature.cabecograma.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selvoro.core.theme.white
import com.selvoro.feed.R

/**
 * Either status may be null, and its image is then left out, but the row and divider are still
 * drawn. The caller's modifier comes before the white circle background in the chain.
 */
@Composable
fun DoubleStatusCabecogramaIcon(
    @DrawableRes firstStatus: Int?,
    @DrawableRes secondStatus: Int?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .background(color = white, shape = CircleShape)
            .wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
       // The 20dp box minus 1dp padding on each side leaves an 18dp image.
       firstStatus?. let {
           Image(
               painter = painterResource(id = it),
               contentDescription = null,
               modifier = Modifier
                   .size(20.dp)
                   .padding(1.dp)
           )
       }

        // The divider is drawn at 5dp wide even when both statuses are null.
        Image(
            painter = painterResource(id = R.drawable.divisor_status_duplo),
            contentDescription = null,
            modifier = Modifier
                .width(5.dp)
        )

        secondStatus?.let {
            // The 3dp padding leaves 20 − 6 = 14dp, so this icon draws smaller than the first
            // one's 18dp.
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(3.dp)
            )
        }
    }
}

@Composable
@Preview
private fun DoubleStatusCabecogramaIconPreview() {
    // Both arguments are drawables from the feed module's resources.
    DoubleStatusCabecogramaIcon(
        firstStatus = R.drawable.estrela_icon,
        secondStatus = R.drawable.hitmaker_icon
    )
}
