/*
 * Draws a bordered history card: a header row with a "Histórico" title and a clickable "Entenda a
 * dinâmica" link with an arrow, above a three-column grid that renders one
 * ItemHistoricResumeComponent per entry of the given points list. The caller supplies the data and
 * the link callback; the composable keeps no state of its own.
 */
package com.selvoro.feed.feature.card_participant.component.resume

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selvoro.core.theme.TypographyGshow
import com.selvoro.core.theme.black
import com.selvoro.core.theme.grey_EEEEEE
import com.selvoro.core.theme.purple_5001B3
import com.selvoro.feed.R
import com.selvoro.feed.feature.card_participant.utils.mock.participant
import com.selvoro.feed.feature.card_participant.utils.mock.PointItem

/**
 * An empty points list still shows the border and header, with an empty grid below them.
 */
@Composable
fun HistoricResumeComponent(
    modifier: Modifier = Modifier,
    points: List<PointItem>,
    onUnderstandDynamic: () -> Unit,
) {
    // The caller's modifier comes first in the chain, so its size or padding settings apply before
    // the full-width sizing and border here.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(width = 1.dp, color = grey_EEEEEE, shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Histórico",
                    color = black,
                    style = TypographyGshow.Display.Small_3x
                )

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only this text is clickable, so taps on the arrow image beside it do not
                    // call onUnderstandDynamic.
                    Text(
                        text = "Entenda a dinâmica",
                        modifier = Modifier.clickable(onClick = onUnderstandDynamic),
                        color = purple_5001B3,
                        style = TypographyGshow.Display.Small_3x
                    )
                    // A null contentDescription marks the arrow as decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(id = R.drawable.arrow_end_icon),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }
            }

            // The 200dp height cap gives the lazy grid a bounded height inside the Column, and it
            // scrolls internally when rows exceed that. With three fixed columns, seven points
            // fill rows of 3, 3 and 1.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 200.dp)
                    .padding(start = 4.dp, top = 16.dp, end = 4.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            ) {
                // Cells are created by index with no keys, so each cell is tied to its position in
                // points rather than to the item itself.
                items(points.size) { index ->
                    ItemHistoricResumeComponent(point = points[index])
                }
            }
        }

    }
}

/**
 * The preview feeds the mock participant's resume list and a no-op callback.
 */
@Preview(showBackground = true)
@Composable
fun HistoricResumeComponentPreview() {
    HistoricResumeComponent(
        points = participant.resume,
        onUnderstandDynamic = {}
    )
}
