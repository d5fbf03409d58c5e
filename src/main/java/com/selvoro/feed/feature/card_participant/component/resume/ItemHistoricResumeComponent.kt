/*
 * Draws one entry of a historic resume as a centered column: an optional icon chosen by the
 * point's status, the status label, and the point's value in a small grey rounded tag. The status
 * drives both the icon and the label through the toLogo and toText extensions, while the value is
 * only turned into text. A preview function renders a sample point.
 */
package com.selvoro.feed.feature.card_participant.component.resume

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selvoro.core.theme.black_111111
import com.selvoro.core.theme.grey_F8F8F8
import com.selvoro.core.theme.TypographyGshow
import com.selvoro.feed.feature.card_participant.utils.StatusResume
import com.selvoro.feed.feature.card_participant.utils.toLogo
import com.selvoro.feed.feature.card_participant.utils.toText
import com.selvoro.feed.feature.card_participant.utils.mock.PointItem

/**
 * The caller's modifier applies only to the outer column, which wraps its width to the widest
 * child, here normally the 80dp value tag.
 */
@Composable
fun ItemHistoricResumeComponent(
    modifier: Modifier = Modifier,
    point: PointItem
) {
    Column(
        modifier = modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When toLogo yields null, no image is emitted and the column starts with the status
        // label; otherwise the value is used as a drawable resource id.
        point.status.toLogo()?.also {
            // The 22dp icon plus 2dp padding on every side takes a 26dp square slot.
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .padding(2.dp)
                    .width(22.dp)
                    .height(22.dp)
            )
        }
        Text(
            text = point.status.toText(),
            modifier = Modifier
                .padding(top = 4.dp),
            color = black_111111,
            style = TypographyGshow.Display.Small_3x
        )
        // Height 24dp includes the 4dp top padding, so the clipped area is 80 by 20dp; clipping
        // after padding rounds that inner area, not the gap above it.
        Box(
            modifier = Modifier
                .width(80.dp)
                .height(24.dp)
                .padding(top = 4.dp)
                .clip(
                    RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The grey background sits on this full-width Text, so the Box's clip gives it the
            // rounded corners.
            Text(
                text = point.value.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(grey_F8F8F8),
                color = black_111111,
                style = TypographyGshow.Display.Small_3x,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Preview
@Composable
fun ItemHistoricResumeComponentPreview() {
    // Sample point with value 2 and the ESTRELA status.
    ItemHistoricResumeComponent(
        point = PointItem(2, StatusResume.ESTRELA)
    )
}
