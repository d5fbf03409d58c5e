/*
 * Draws a full-width, tappable row with a localized partial-results label and a forward-arrow icon
 * after it, both colored with tenantColor. The caller's modifier gets width, padding and the click
 * handler added to it.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.selvoro.poll.R
import com.selvoro.poll.extension.fromHex

/**
 * tenantColor sets both the text color and the icon tint, so the two always match. onClick does
 * nothing by default.
 */
@Composable
fun CheckVotesComposable(
    modifier: Modifier = Modifier,
    tenantColor: Color = Color.fromHex("#032E7F"),
    onClick: () -> Unit = {},
) {
    Surface {
        // The caller's modifier comes first, so it is the outermost one. clickable comes after the
        // 16 dp vertical padding, so taps only count inside that padding.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier =
            modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .clickable { onClick() }
        ) {
            // A letter spacing of -0.02 em at 16 sp pulls each character about 0.32 sp closer. The
            // 19 sp line height matches the 19 dp icon, so both line up along the top.
            Text(
                textAlign = TextAlign.Center,
                text = stringResource(R.string.check_partial_results),
                style = TextStyle(
                    color = tenantColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    letterSpacing = (-0.02).em,
                    lineHeight = 19.sp
                )
            )

            Spacer(modifier = Modifier.width(5.dp))

            // A null content description marks the arrow as decorative, and the label carries the
            // meaning.
            Image(
                painter = painterResource(id = R.drawable.ic_baseline_arrow_forward_24),
                contentDescription = null,
                modifier = Modifier.size(19.dp),
                colorFilter = ColorFilter.tint(tenantColor)
            )
        }
    }
}
