/*
 * Shows a participant's about section as three stacked title and value rows for occupation, age
 * and region, on a full-width white background. The preview renders it with mock participant data.
 */
package com.selvoro.feed.feature.card_participant.component.about

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selvoro.core.theme.white
import com.selvoro.feed.feature.card_participant.utils.mock.AboutEntity
import com.selvoro.feed.feature.card_participant.utils.mock.participant

@Composable
fun AboutParticipantContent(about: AboutEntity, modifier: Modifier = Modifier) {
    // The caller's modifier comes before fillMaxWidth and background, so any padding the caller
    // passes sits outside the white area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        // The column wraps its content height, so SpaceBetween adds no gap; spacing between rows
        // comes only from each row's bottom padding.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            AboutInfoComponent(
                title = "Profissão",
                description = about.occupation,
                modifier = Modifier.padding(bottom = 20.dp)
            )

            AboutInfoComponent(
                title = "Idade",
                description = "${about.age} anos",
                modifier = Modifier.padding(bottom = 20.dp)
            )

            AboutInfoComponent(
                title = "Região",
                description = about.region,
                modifier = Modifier.padding(bottom = 16.dp)
            )
        }
    }
}

@Preview
@Composable
fun AboutParticipantContentPreview() {
    // Takes the about data from the mock participant.
    AboutParticipantContent(about = participant.about)
}
