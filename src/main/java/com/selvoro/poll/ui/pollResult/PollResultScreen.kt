/*
 * Shows the poll screen that follows a confirmed vote, driven by the view model's poll state flow.
 * On entry it calls voteAgain and setInitInstant once, and it logs a status event each time the
 * poll status changes. The screen then renders by ScreenState: a spinner while loading, nothing on
 * idle or error, and on success a header, a branch chosen by poll status, a divider, an optional
 * host section and a banner ad. Button callbacks navigate with the NavController, call the view
 * model and send events through PollSDK.eventLog, and the footer also writes PollSDK.urlRaw.
 */
package com.selvoro.poll.ui.pollResult

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selvoro.poll.analytics.events.googleanalytics.FeedbackEvent
import com.selvoro.poll.analytics.events.googleanalytics.ResultEvent
import com.selvoro.poll.analytics.events.horizon.HZFeedbackEvent
import com.selvoro.poll.analytics.events.horizon.HZResultEvent
import com.selvoro.poll.data.model.Poll
import com.selvoro.poll.data.model.PollStatus
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.extension.fromHex
import com.selvoro.poll.ui.PollViewModel
import com.selvoro.poll.ui.components.AdvertiseType
import com.selvoro.poll.ui.components.AdvertiseView
import com.selvoro.poll.ui.components.FooterComposable
import com.selvoro.poll.ui.components.HeaderComposable
import com.selvoro.poll.ui.components.OptionsResultComposable
import com.selvoro.poll.ui.components.VoteConfirmedComposable
import com.selvoro.poll.ui.components.VoteEndedComposable
import com.selvoro.poll.ui.state.ScreenState
import com.dortavik.commercial.Commercial

/**
 * Tela exibida após confirmação de voto, com opções de compartilhar,
 * ver resultado ou votar novamente, além de métricas e anúncios.
 */
@Composable
internal fun PollResultScreen(
    viewModel: PollViewModel,
    navController: NavController
) {
    // Reading value from collectAsState recomposes the whole screen on every emission of
    // pollScreenState.
    val pollState = viewModel.pollScreenState.collectAsState().value

    // Keyed on Unit, so it runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(key1 = Unit) {
        viewModel.voteAgain()
        viewModel.setInitInstant()
    }

    // Keyed on status, so each change fires one event, for example null while loading becoming
    // EM_ANDAMENTO logs "Sucesso" once; the non-null assertion holds because a non-null status
    // implies a non-null poll, and a null status logs nothing.
    LaunchedEffect(key1 = pollState.poll?.status) {
        when (pollState.poll?.status) {
            PollStatus.ENCERRADO -> PollSDK.eventLog?.eventLog(HZFeedbackEvent.makeEvent(HZFeedbackEvent.Type.VoteStatus, pollState.poll!!.type, "Votacao Encerrada"))
            PollStatus.EM_ANDAMENTO -> PollSDK.eventLog?.eventLog(HZFeedbackEvent.makeEvent(HZFeedbackEvent.Type.VoteStatus, pollState.poll!!.type, "Sucesso"))
            else -> {}
        }
    }

    Surface() {
        when (pollState.state) {
            ScreenState.LOADING -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .wrapContentSize(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Uses the tenant colour from PollSDK, falling back to a fixed hex string when
                    // it is null.
                    CircularProgressIndicator(color = Color.fromHex(PollSDK.tenantColor ?: "#032E7F"))
                }
            }
            // IDLE and ERROR leave the Surface empty, with no message or retry.
            ScreenState.IDLE -> {}
            ScreenState.ERROR -> {}
            ScreenState.SUCCESS -> {
                // Vertical scroll lets the header, vote result, footer and ad exceed the screen
                // height.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The header is drawn only when the poll has one.
                    pollState.poll?.header?.also {
                        HeaderComposable(pollHeader = it)
                    }
                    // Only the two known statuses render a body; any other value or a null poll
                    // goes straight to the divider.
                    when (pollState.poll?.status) {
                        PollStatus.EM_ANDAMENTO -> {
                            // Share builds a plain-text ACTION_SEND whose text is the title, a
                            // blank line, then the description, and opens the system chooser with
                            // no title. Vote again first pops back with navigateUp, then resets
                            // the vote and logs the button metrics.
                            VoteConfirmedComposable(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .padding(top = 16.dp),
                                option = viewModel.optionSelected,
                                warning = "<b>Pronto! Você usou seu voto único.</b> <p/> Obrigado por votar.",
                                type = pollState.poll!!.type,
                                onShareClick = { context ->
                                    PollSDK.eventLog?.eventLog(HZFeedbackEvent.makeEvent(HZFeedbackEvent.Type.Share, pollState.poll!!.type, "System"))
                                    val tagTitle: String = pollState.poll!!.pollShare.title
                                    val tagDescription: String = pollState.poll!!.pollShare.description
                                    val tagImage: String = pollState.poll!!.pollShare.image

                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "$tagTitle\n\n$tagDescription")
                                    shareIntent.type = "text/plain"
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, tagImage)
                                    context.startActivity(Intent.createChooser(shareIntent, null))
                                },
                                onVoteAgainClick = {
                                    navController.navigateUp()
                                    viewModel.voteAgain()
                                    voteButtonMetrics(pollState.poll!!, viewModel)
                                },
                                onPartialResultsClick = {
                                    navController.navigate("pollPartialResultScreen")
                                },
                                remainingVotes = pollState.remainingVotes,
                                showPartialResults = pollState.poll!!.partialEnabled
                            )
                            // The footer click pops back, loads the linked poll with an empty
                            // string when linkedPollUrl is null, stores the same value in
                            // PollSDK.urlRaw, and logs KeepVoting to both event types.
                            pollState.poll?.footer?.also {
                                FooterComposable(pollFooter = it, onClick = {
                                    navController.navigateUp()
                                    viewModel.getPoll(pollState.poll!!.linkedPollUrl ?: "")
                                    PollSDK.urlRaw = pollState.poll!!.linkedPollUrl ?: ""
                                    PollSDK.eventLog?.eventLog(HZResultEvent.makeEvent(HZResultEvent.Type.KeepVoting, pollState.poll!!.type))
                                    PollSDK.eventLog?.eventLog(ResultEvent.makeEvent(ResultEvent.Type.KeepVoting))
                                })
                            }
                        }
                        // A closed poll shows its title, and shows per-option results only when
                        // partialEnabled is true.
                        PollStatus.ENCERRADO -> {
                            VoteEndedComposable(
                                modifier = Modifier.padding(16.dp),
                                title = pollState.poll!!.pollTitle
                            )
                            if (pollState.poll!!.partialEnabled) {
                                OptionsResultComposable(options = pollState.poll!!.options)
                            }
                        }
                        else -> {}
                    }
                    // The 1dp light-grey box between two 16dp spacers acts as a divider before the
                    // host section and ad.
                    Spacer(modifier = Modifier.height(16.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color.LightGray),
                        contentAlignment = Alignment.TopStart
                    ) {}
                    Spacer(modifier = Modifier.height(16.dp))
                    // Optional slot supplied through PollSDK, drawn only when it has been set.
                    PollSDK.sectionComposable?.invoke()
                    // The banner request is built inline from LocalContext, with an empty id when
                    // the PollSDK id is null; the ad account and unit may be null when no poll is
                    // loaded.
                    AdvertiseView(
                        modifier = Modifier
                            .padding(top = 12.dp),
                        advertiseType = AdvertiseType.MATERIA_BANNER,
                        adAccountId = pollState.poll?.adAccountId,
                        adUnit = pollState.poll?.adUnit,
                        loadBanner = Commercial.callBannerAd(
                            LocalContext.current,
                            PollSDK.globoId ?: ""
                        )
                    )
                }
            }
        }
    }
}

/**
 * Sends three events for the vote-again button: a horizon VoteButton event carrying the poll type,
 * a Google Analytics VoteButton event, and a horizon VoteButtonDelay event carrying
 * viewModel.duration. The poll argument is the one held in state when the button was clicked.
 */
private fun voteButtonMetrics(poll: Poll, viewModel: PollViewModel) {
    PollSDK.eventLog?.eventLog(HZFeedbackEvent.makeEvent(HZFeedbackEvent.TypeButton.VoteButton, poll.type))
    PollSDK.eventLog?.eventLog(FeedbackEvent.makeEvent(FeedbackEvent.Type.VoteButton))
    PollSDK.eventLog?.eventLog(HZFeedbackEvent.makeEvent(HZFeedbackEvent.TypeButton.VoteButtonDelay, poll.type, viewModel.duration))
}
