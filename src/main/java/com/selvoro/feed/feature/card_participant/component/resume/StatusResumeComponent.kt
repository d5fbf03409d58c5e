/*
 * Draws a rounded, grey-bordered card with a "Status" label and, on the same top line, the
 * participant's statuses aligned to the right edge. StatusResumeComponent goes through the given
 * list in order. For each StatusResume it asks toLogo for an optional drawable and toText for its
 * label, then draws them side by side.
 */
package com.selvoro.feed.feature.card_participant.component.resume

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import com.selvoro.core.theme.black_111111
import com.selvoro.core.theme.grey_EEEEEE
import com.selvoro.feed.feature.card_participant.utils.StatusResume
import com.selvoro.feed.feature.card_participant.utils.mock.participant
import com.selvoro.feed.feature.card_participant.utils.toLogo
import com.selvoro.feed.feature.card_participant.utils.toText

@Composable
fun StatusResumeComponent(
    modifier: Modifier = Modifier,
    status: List<StatusResume>
) {
    // The caller's modifier is applied first, so any size or spacing passed in takes effect before
    // the full-width 1dp border.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                width = 1.dp,
                color = grey_EEEEEE,
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // A Box stacks its children instead of placing them one after another, so the title and
        // the status row share the same 12dp-padded top-left origin. Because the row fills the
        // width and pushes its items to the end, the title stays visible at the left.
        Box(
            modifier = Modifier
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ){
            Text(
                text = "Status",
                color = black,
                style = TypographyGshow.Display.Small_3x
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,

                ) {
                // An empty list gives the row no children, so only the title is drawn. Entries
                // appear left to right in list order.
                status.forEach {
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // When toLogo returns null, the image and its 4dp end gap are skipped,
                            // so the text starts flush.
                            it.toLogo()?.let { logo ->
                                Image(
                                    painter = painterResource(id = logo),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(end = 4.dp)
                                        .width(22.dp)
                                        .height(22.dp)
                                )
                            }

                            val text = it.toText()
                            // The 8dp end padding separates each entry from the next one. After
                            // the last entry, it also keeps the text off the card's inner right
                            // edge.
                            Text(
                                text = text,
                                modifier = Modifier.padding(end = 8.dp),
                                color = black_111111,
                                style = TypographyGshow.Display.Small_3x
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true, )
@Composable
fun StatusResumeComponentPreview() {
    // The preview renders the card with the mock participant's statusSlugfied list, so it shows
    // that sample data.
    StatusResumeComponent(
        status = participant.statusSlugfied
    )
}
