/*
 * Builds the poll results screen in Compose from the shared view model's state. On first entry it
 * logs a vote-status event to two event types through the same logger. It then lays out a banner,
 * the poll header, the option results and a vote-again button. The button navigates up, then logs
 * a vote-again event to both event types. Poll fields are read with null checks, so a missing poll
 * leaves out the header and passes an empty options list.
 */
package com.selvoro.poll.ui.partialResults

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selvoro.poll.R
import com.selvoro.poll.analytics.events.googleanalytics.FeedbackEvent
import com.selvoro.poll.analytics.events.googleanalytics.ResultEvent
import com.selvoro.poll.analytics.events.horizon.HZFeedbackEvent
import com.selvoro.poll.analytics.events.horizon.HZResultEvent
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.ui.PollViewModel
import com.selvoro.poll.ui.components.AdvertiseType
import com.selvoro.poll.ui.components.AdvertiseView
import com.selvoro.poll.ui.components.HeaderComposable
import com.selvoro.poll.ui.components.OptionsResultComposable
import com.selvoro.poll.ui.components.VoteAgainButton
import com.dortavik.commercial.Commercial

@Composable
fun PartialResultsScreen(
    viewModel: PollViewModel,
    navController: NavController,
) {
    // collectAsState makes this composable recompose on each new state, and .value gives the
    // snapshot used in this composition.
    val pollState = viewModel.pollScreenState.collectAsState().value

    // Keyed on Unit, so it runs once when the screen enters composition, not on recomposition. Its
    // events capture pollState.poll?.type from that first composition, which stays null in them if
    // the poll arrives later.
    LaunchedEffect(Unit) {
        viewModel.setInitInstant()
        // When PollSDK.eventLog is null, neither event here is logged and nothing is thrown.
        PollSDK.eventLog?.eventLog(
            HZFeedbackEvent.makeEvent(
                HZFeedbackEvent.Type.VoteStatus,
                pollState.poll?.type,
                "Resultado"
            )
        )
        PollSDK.eventLog?.eventLog(
            FeedbackEvent.makeEvent(
                FeedbackEvent.Type.VoteStatus,
                "Resultado"
            )
        )
    }

    Surface {
        // Container with scroll
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Read inside the composition because the banner call below needs a Context.
            val context = LocalContext.current

            // loadBanner is computed during composition, so Commercial.callBannerAd runs again
            // each time this Column recomposes. A null PollSDK.globoId is replaced by an empty
            // string rather than skipping the call.
            AdvertiseView(
                advertiseType = AdvertiseType.MATERIA_TOPO,
                adAccountId = pollState.poll?.adAccountId,
                adUnit = pollState.poll?.adUnit,
                loadBanner = Commercial.callBannerAd(context, PollSDK.globoId ?: "")
            )

            // Question name
            pollState.poll?.header?.let { HeaderComposable(pollHeader = it) }

            // Options tiles
            val options = pollState.poll?.options ?: emptyList()
            // With no poll, the options default to an empty list.
            OptionsResultComposable(options = options)

            // Vote offer button
            VoteAgainButton(
                modifier = Modifier.padding(32.dp),
                title = R.string.vote,
                onVoteAgainClick = {
                    navController.navigateUp()

                    PollSDK.eventLog?.eventLog(
                        HZResultEvent.makeEvent(
                            HZResultEvent.Type.VoteAgain,
                            pollState.poll?.type
                        )
                    )
                    PollSDK.eventLog?.eventLog(
                        ResultEvent.makeEvent(ResultEvent.Type.VoteAgain)
                    )
                }
            )

        }
    }
}

@Composable
@Preview
fun PartialResultScreenPreview() {

}
