/*
 * Renders a participant's resume as a top-aligned column: an optional status block, an optional
 * money line, then the point history. All data and the callback come from the caller, and no state
 * is kept here.
 */
package com.selvoro.feed.feature.card_participant.component.resume

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selvoro.feed.feature.card_participant.utils.StatusResume
import com.selvoro.feed.feature.card_participant.utils.mock.PointItem
import com.selvoro.feed.feature.card_participant.utils.mock.participant
import com.selvoro.feed.feature.card_participant.utils.toHideCifras

@Composable
fun ResumeParticipantContent(
    resume: List<PointItem>,
    money: Int,
    status: List<StatusResume>,
    modifier: Modifier = Modifier,
    onUnderstandDynamic: () -> Unit
) {
    Column(
        modifier = modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty status list skips the block, so its 16 dp top gap disappears too.
        if(status.isNotEmpty()) {
            StatusResumeComponent(
                modifier = Modifier.padding(top = 16.dp),
                status = status
            )
        }

        // Shown only when toHideCifras on the status list returns true; the amount is not
        // formatted, so 123 becomes "123".
        if(status.toHideCifras()) {
            MoneyResumeComponent(
                modifier = Modifier.padding(top = 8.dp),
                money = money.toString()
            )
        }

        // Drawn in every case; its callback forwards to onUnderstandDynamic.
        HistoricResumeComponent(
            modifier = Modifier.padding(top = 8.dp),
            points = resume,
            onUnderstandDynamic = { onUnderstandDynamic() }
        )
    }
}

/**
 * Uses mock participant data with a fixed amount of 123.
 */
@Preview
@Composable
fun ResumeParticipantContentPreview() {
    ResumeParticipantContent(
        resume = participant.resume,
        money = 123,
        status = participant.statusSlugfied,
        onUnderstandDynamic = { }
    )
}
