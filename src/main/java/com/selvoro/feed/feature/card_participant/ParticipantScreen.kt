/*
 * Draws a participant card as a composable: a profile image layered over a white, round-cornered
 * card that holds a share icon, the participant's name, a tab bar, and the content of the selected
 * tab. The selected tab lives in local remembered state. Its first value comes from the
 * participant's start date. Each tab change updates that state and is also reported to the caller
 * through selectTab. A preview renders the card with the mock participant.
 */
package com.selvoro.feed.feature.card_participant

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.selvoro.core.theme.grey_EEEEEE
import com.selvoro.core.theme.TypographyGshow
import com.selvoro.core.theme.white
import com.selvoro.feed.R
import com.selvoro.feed.feature.card_participant.component.ImagePerfilComponent
import com.selvoro.feed.feature.card_participant.component.LocaleComponent
import com.selvoro.feed.feature.card_participant.component.TabsComponent
import com.selvoro.feed.feature.card_participant.component.about.AboutParticipantContent
import com.selvoro.feed.feature.card_participant.component.resume.ResumeParticipantContent
import com.selvoro.feed.feature.card_participant.utils.TabsEnum
import com.selvoro.feed.feature.card_participant.utils.mock.ParticipantEntity
import com.selvoro.feed.feature.card_participant.utils.mock.participant
import com.selvoro.feed.feature.card_participant.utils.toAfter7Days

/**
 * Apart from choosing tabs locally, the screen holds no state of its own; share taps and the
 * resume tab's understand-dynamic action go straight to the caller's lambdas.
 */
@Composable
internal fun ParticipantScreen(
    modifier: Modifier = Modifier,
    participant: ParticipantEntity,
    onShareClick: () -> Unit,
    onUnderstandDynamic: () -> Unit,
    selectTab: (TabsEnum) -> Unit
) {

    // Pick the initial tab from the participant's start date
    var tab by remember {
        // Because remember has no key, this initial value is worked out only on first composition;
        // a later participant with another start date keeps whatever tab is already selected.
        mutableStateOf(
            when (participant.startDateDefault.toAfter7Days()) {
                // When toAfter7Days returns true, the screen opens on the resume tab.
                true -> TabsEnum.RESUME
                // When toAfter7Days returns false, the screen opens on the about tab.
                false -> TabsEnum.ABOUT
            }
        )
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top)
    ) {

        // With zIndex 1 this image is drawn above the sibling column, so it sits over the spacer
        // and the top of the card.
        ImagePerfilComponent(
            participant.about.image,
            participant.about.isDisabled,
            Modifier.zIndex(1.0f)
        )

        Column(
            modifier = Modifier.wrapContentHeight()
        ) {
            // Along with fillMaxWidth, this transparent box reserves 50dp of height above the
            // card, which pushes the card down under the image.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .size(50.dp)
                    .background((Color.Transparent))
            )
            // Clipping to 16dp rounds the corners of everything inside, including the white
            // background.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
            ) {
                // The share icon has zIndex 1, so it is drawn above the white column at the card's
                // top-right corner, 20dp in from each edge.
                Image(
                    painter = painterResource(id = R.drawable.share_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .align(alignment = Alignment.TopEnd)
                        .padding(top = 20.dp, end = 20.dp)
                        .zIndex(1.0f)
                        .clickable { onShareClick() }
                )
                // The 50dp top padding keeps the name clear of the overlapping image.
                Column(
                    modifier = Modifier
                        .background((white))
                        .padding(top = 50.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = participant.about.name,
                        modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
                        style = TypographyGshow.Display.Medium_Bold
                    )
                    TabsComponent(
                        modifier = Modifier.fillMaxWidth(),
                        tab,
                        {
                            // Assigning the state first makes the screen recompose and show the
                            // chosen tab's content, and the caller is then told the same value.
                            tab = it
                            selectTab(tab)
                        }
                    )
                    // This draws a 1dp grey divider between the tabs and their content.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background((grey_EEEEEE))
                    )

                    // Any tab value other than ABOUT and RESUME shows no content here.
                    when (tab) {
                        TabsEnum.ABOUT -> {
                            AboutParticipantContent(
                                participant.about,
                                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
                            )
                        }

                        TabsEnum.RESUME -> {
                            // The resume content also gets the money from about and the
                            // participant status, plus a wrapper that forwards to
                            // onUnderstandDynamic.
                            ResumeParticipantContent(
                                participant.resume,
                                participant.about.money,
                                participant.status,
                                Modifier.padding(start = 16.dp, end = 16.dp),
                                { onUnderstandDynamic() }
                            )
                        }

                        else -> {}
                    }
                    // This shows the participant's modified value under whichever tab content is
                    // displayed.
                    LocaleComponent(participant.modified, Modifier)
                }
            }
        }
    }
}

@Preview
@Composable
fun ParticipantScreenPreview() {
    // The preview uses the mock participant, and its callbacks do nothing.
    ParticipantScreen(
        participant = participant,
        onShareClick =  {},
        onUnderstandDynamic = {},
        selectTab = {}
    )
}
