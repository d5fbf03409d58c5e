/*
 * Draws a full-width card with a thin grey border and 8dp rounded corners, holding a fixed
 * "Cifras" label at the start and the caller's money text at the end, both black and in the same
 * display style.
 */
package com.selvoro.feed.feature.card_participant.component.resume

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvoro.core.theme.TypographyGshow
import com.selvoro.core.theme.black
import com.selvoro.core.theme.grey_EEEEEE

@Composable
fun MoneyResumeComponent(modifier: Modifier = Modifier, money: String) {
    // The caller's modifier comes first in the chain, so any padding it adds falls outside the
    // border.
    Box(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
            .border(1.dp, grey_EEEEEE, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {

        // SpaceBetween pushes the two texts to opposite edges, and Top alignment keeps them level
        // at the top if one wraps.
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "Cifras",
                color = black,
                style = TypographyGshow.Display.Small_3x

            )
            // The money string is shown exactly as passed, so the caller must format it.
            Text(
                text = money,
                color = black,
                style = TypographyGshow.Display.Small_3x
            )
        }
    }
}

@Preview
@Composable
fun MoneyResumeComponentPreview() {
    MoneyResumeComponent(
        money = "XXXXXX"
    )
}
