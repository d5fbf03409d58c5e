/*
 * Renders a poll in Jetpack Compose from two state flows on PollViewModel: one for loading the
 * poll and one for the vote in progress. Side effects run in LaunchedEffect blocks. One fetches
 * the poll on first entry. One reacts to each new poll by opening results, checking the user and
 * logging analytics. Two split the vote states between them to start captcha, commit, login or
 * provisioning flows. The body shows a spinner, the poll content or an error screen, with a
 * loading dialog and an error snackbar always composed on top. PollSDK is read and written as
 * global shared state.
 */
package com.selvoro.poll.ui.poll

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.selvoro.poll.R
import com.selvoro.poll.analytics.events.dimension.GADimension
import com.selvoro.poll.analytics.events.dimension.HZDimension
import com.selvoro.poll.analytics.events.googleanalytics.LoginEvent
import com.selvoro.poll.analytics.events.googleanalytics.OptionEvent
import com.selvoro.poll.analytics.events.googleanalytics.QuestionEvent
import com.selvoro.poll.analytics.events.googleanalytics.ResultEvent
import com.selvoro.poll.analytics.events.horizon.HZLoginEvent
import com.selvoro.poll.analytics.events.horizon.HZOptionEvent
import com.selvoro.poll.analytics.events.horizon.HZQuestionEvent
import com.selvoro.poll.analytics.events.horizon.HZResultEvent
import com.selvoro.poll.data.model.PollStatus
import com.selvoro.poll.data.model.PollType
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.extension.fromHex
import com.selvoro.poll.extension.urlRaw
import com.selvoro.poll.ui.PollViewModel
import com.selvoro.poll.ui.components.AdvertiseType
import com.selvoro.poll.ui.components.AdvertiseView
import com.selvoro.poll.ui.components.CheckVotesComposable
import com.selvoro.poll.ui.components.CustomDialogComposable
import com.selvoro.poll.ui.components.DetailsComposable
import com.selvoro.poll.ui.components.ErrorScreenComposable
import com.selvoro.poll.ui.components.FooterComposable
import com.selvoro.poll.ui.components.GloboCaptchaComponent
import com.selvoro.poll.ui.components.HeaderComposable
import com.selvoro.poll.ui.components.OptionsComposable
import com.selvoro.poll.ui.components.VoteErrorSnackBarComposable
import com.selvoro.poll.ui.components.initHCaptcha
import com.selvoro.poll.ui.state.ScreenState
import com.selvoro.poll.ui.state.VoteState
import com.dortavik.commercial.Commercial

/**
 * The navController must have routes named "pollResultScreen" and "pollPartialResultScreen". The
 * fragmentActivity is needed only to host the hCaptcha flow started from the CAPTCHA vote state.
 */
@Composable
fun PollScreen(viewModel: PollViewModel, navController: NavController, fragmentActivity: FragmentActivity) {
    // collectAsState().value makes this composable recompose on every emission, and the effects
    // below read these snapshots.
    val pollState = viewModel.pollScreenState.collectAsState().value
    val voteState = viewModel.voteScreenState.collectAsState().value
    // Captured once here for the first two banner calls; the last banner reads LocalContext again
    // inside its own let.
    val context = LocalContext.current

    // Error Dialog
    val showErrorDialog = remember { mutableStateOf(false) }
    
    //Vote Loading
    val showVoteLoading = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the screen enters composition. The IDLE check
    // stops a poll that is already loaded or loading from being fetched again.
    LaunchedEffect(Unit) {
        if (pollState.state == ScreenState.IDLE) {
            // A missing urlRaw becomes an empty string rather than skipping the call, so getPoll
            // is still invoked.
            val url = PollSDK.urlRaw ?: ""
            viewModel.getPoll(url)
        }
    }

    // Keyed on the poll object, so this runs again whenever a different poll arrives, for example
    // after the footer loads a linked poll.
    LaunchedEffect(pollState.poll) {
        pollState.poll?.let {
            // After navigating, the block keeps going, so checkUser, loadVegas and both analytics
            // dimensions still run for a closed poll.
            if(it.status == PollStatus.ENCERRADO) {
                navController.navigate("pollResultScreen")
            }

            // Only a non-null, non-empty token triggers checkUser; anonymous users skip it.
            if (!PollSDK.tokenId.isNullOrEmpty()) {
                viewModel.checkUser()
            }

            // Called for every poll, with the poll's id.
            viewModel.loadVegas(it.id)

            // Analytics
            PollSDK.eventLog?.eventLog(
                HZDimension(PollSDK.url ?: "")
            )
            // The GA dimension also carries the poll status, while the HZ dimension carries only
            // the URL.
            PollSDK.eventLog?.eventLog(
                GADimension(
                    PollSDK.url ?: "",
                    it.status
                )
            )
        }
    }
    
    // This effect and the next share the same key, so both restart on every vote state change. The
    // states each one handles do not overlap: this one covers LOADING, SUCCESS, CAPTCHA, ERROR and
    // GLOBOCAPTCHA.
    LaunchedEffect(voteState.state) {
        when (voteState.state) {
            // LOADING is the only state that turns the loading dialog on; every other branch in
            // both effects turns it off.
            VoteState.LOADING -> showVoteLoading.value = true
            VoteState.SUCCESS -> {
                showVoteLoading.value = false
                navController.navigate("pollResultScreen")
            }
            VoteState.CAPTCHA -> {
                showVoteLoading.value = false
                // The site key falls back to an empty string if beginResult or its captcha config
                // is missing. Both non-success callbacks only reset the vote. The success callback
                // logs the vote duration and then commits with the captcha token.
                initHCaptcha(
                    fragmentActivity,
                    voteState.beginResult?.captcha?.config?.siteKey ?: "",
                    { viewModel.resetVote() },
                    { viewModel.resetVote() },
                    { token ->
                        PollSDK.eventLog?.eventLog(
                            HZQuestionEvent.makeEvent(
                                type = HZQuestionEvent.Type.VoteDuration,
                                voteType = pollState.poll?.type,
                                duration = viewModel.duration
                            )
                        )

                        // Each id falls back to an empty string when missing. The option comes
                        // from viewModel.optionSelected, not from the vote state.
                        viewModel.commitVote(
                            pollId = pollState.poll?.id ?: "",
                            tokenId = PollSDK.tokenId ?: "",
                            voterId = voteState.beginResult?.voterId ?: "",
                            session = voteState.beginResult?.session ?: "",
                            option = viewModel.optionSelected?.id ?: "",
                            token = token
                        )
                    }
                )
            }
            // The error is shown through both the dialog flag and, below, the snackbar fed by
            // voteState.message.
            VoteState.ERROR -> {
                showVoteLoading.value = false
                showErrorDialog.value = true
            }

            // Only hides the loading dialog; the captcha itself is composed in the SUCCESS branch
            // further down.
            VoteState.GLOBOCAPTCHA -> showVoteLoading.value = false
            else -> {}
        }
    }

    // Handles COMMIT, COMMIT_DELAY and the three account hand-offs.
    LaunchedEffect(voteState.state) {
        when (voteState.state) {
            VoteState.COMMIT_DELAY,
            VoteState.COMMIT -> {
                // Both commit states share one call and differ only in checkDelay. COMMIT_DELAY
                // passes true and COMMIT passes false. No captcha token is passed here.
                viewModel.commitVote(
                    pollId = pollState.poll?.id ?: "",
                    tokenId = PollSDK.tokenId ?: "",
                    voterId = voteState.beginResult?.voterId ?: "",
                    session = voteState.beginResult?.session ?: "",
                    option = viewModel.optionSelected?.id ?: "",
                    checkDelay = voteState.state == VoteState.COMMIT_DELAY
                )
            }
            // Logs the login-open event to both analytics sinks before asking the host app to sign
            // in.
            VoteState.LOGIN_REQUIRE -> {
                showVoteLoading.value = false

                // Analytics
                PollSDK.eventLog?.eventLog(
                    HZLoginEvent.makeEvent(
                    HZLoginEvent.Type.Open,
                    voteType = pollState.poll?.type
                ))
                PollSDK.eventLog?.eventLog(
                    LoginEvent.makeEvent(LoginEvent.Type.Open)
                )

                // The serviceId is 7140 when the poll type is SINGLE and 7144 for any other type,
                // including a null poll.
                PollSDK.loginCallback?.signIn(
                    serviceId = if (pollState.poll?.type == PollType.SINGLE) 7140 else 7144
                )
                // Each hand-off resets the vote right away. The effect only fires when the state
                // value changes, so a repeated identical state would not run again.
                viewModel.resetVote()
            }

            // Asks the host to update the user's data; the vote is not retried here.
            VoteState.UPDATE_USER_REQUIRE -> {
                showVoteLoading.value = false
                PollSDK.loginCallback?.updateUser()
                viewModel.resetVote()
            }

            // Uses the same type-based serviceId rule as sign-in.
            VoteState.PROVISIONING_REQUIRE -> {
                showVoteLoading.value = false
                PollSDK.loginCallback?.authorizeAndProvision(
                    serviceId = if (pollState.poll?.type == PollType.SINGLE) 7140 else 7144
                )
                viewModel.resetVote()
            }
            else -> {}
        }
    }

    Surface {
        // Used whenever PollSDK.tenantColor is null, both for the spinner and for the
        // partial-results button.
        val defaultColor = "#032E7F"

        // IDLE falls into else and draws nothing, so the screen stays blank until the first fetch
        // moves it to LOADING.
        when (pollState.state) {
            ScreenState.LOADING -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentSize(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The color is parsed from a hex string through the fromHex extension.
                CircularProgressIndicator(
                    color = Color.fromHex(
                        PollSDK.tenantColor ?: defaultColor
                    )
                )
            }
            // Content scrolls vertically as one column. The GLOBOCAPTCHA overlay is composed after
            // it in the same branch.
            ScreenState.SUCCESS -> {
                // Invoked from the composition body, so it runs whenever this branch recomposes.
                viewModel.setInitInstant()
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    pollState.poll?.header?.let { header ->
                        HeaderComposable(
                            pollHeader = header
                        )
                    }

                    //Add advertisement
                    AdvertiseView(
                        modifier = Modifier.padding(top = 8.dp),
                        advertiseType = AdvertiseType.MATERIA_TOPO,
                        adAccountId = pollState.poll?.adAccountId,
                        adUnit = pollState.poll?.adUnit,
                        loadBanner = Commercial.callBannerAd(context, PollSDK.globoId ?: "")
                    )

                    // Three banner slots (MATERIA_TOPO, INSERT, MATERIA_BANNER) each call
                    // Commercial.callBannerAd during composition, passing PollSDK.globoId or an
                    // empty string.
                    AdvertiseView(
                        modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                        advertiseType = AdvertiseType.INSERT,
                        adAccountId = pollState.poll?.adAccountId,
                        adUnit = pollState.poll?.adUnit,
                        loadBanner = Commercial.callBannerAd(context, PollSDK.globoId ?: "")
                    )
                    
                    // A missing image is passed as an empty string, while the other text fields
                    // may stay null.
                    DetailsComposable(
                        title = pollState.poll?.pollTitle,
                        titleColor = pollState.poll?.pollTitleColor,
                        subTitle = pollState.poll?.pollSubtitle,
                        subTitleColor = pollState.poll?.pollSubtitleColor,
                        remainingVotes = pollState.remainingVotes,
                        image = pollState.poll?.image ?: "",
                    )

                    // Options are hidden only when remainingVotes is exactly 0. Selecting an
                    // option logs two analytics events and then starts the vote, which feeds the
                    // vote state effects above.
                    if (pollState.remainingVotes != 0) {
                        OptionsComposable(
                            modifier = Modifier.padding(top = 8.dp),
                            options = pollState.poll?.options ?: emptyList(),
                            state = voteState.state,
                            onOptionSelected = {
                                // Analytics
                                PollSDK.eventLog?.eventLog(
                                    HZQuestionEvent.makeEvent(
                                        HZQuestionEvent.Type.VoteOption,
                                        pollState.poll?.type
                                    )
                                )
                                PollSDK.eventLog?.eventLog(
                                    QuestionEvent.makeEvent(QuestionEvent.Type.VoteOption)
                                )

                                viewModel.beginVote(it)
                            },
                            onImage = {
                                // Analytics
                                PollSDK.eventLog?.eventLog(
                                    OptionEvent.makeEvent(OptionEvent.Type.Image)
                                )
                                PollSDK.eventLog?.eventLog(
                                    HZOptionEvent.makeEvent(
                                    HZOptionEvent.Type.Image,
                                    pollState.poll?.type
                                ))
                            },
                            onImageDismiss = {
                                // Analytics
                                PollSDK.eventLog?.eventLog(
                                    HZOptionEvent.makeEvent(
                                        HZOptionEvent.Type.End,
                                        pollState.poll?.type,
                                        it
                                    )
                                )
                            }
                        )
                    }

                    // A null partialEnabled counts as false, so the button appears only when it is
                    // explicitly true.
                    if (pollState.poll?.partialEnabled == true) {
                        CheckVotesComposable(
                            tenantColor = Color.fromHex(PollSDK.tenantColor ?: defaultColor),
                            onClick = {
                                navController.navigate("pollPartialResultScreen")
                            }
                        )
                    }

                    // The footer click loads the linked poll and also stores its URL in
                    // PollSDK.urlRaw. Because of that, a later retry from the error screen
                    // refetches the linked poll, not the first one. A missing link becomes an
                    // empty string before urlRaw() is applied.
                    pollState.poll?.footer?.let { footer ->
                        FooterComposable(
                            pollFooter = footer,
                            onClick = {
                                viewModel.getPoll((pollState.poll.linkedPollUrl ?: "").urlRaw())
                                PollSDK.urlRaw = (pollState.poll.linkedPollUrl ?: "").urlRaw()

                                // Analytics
                                PollSDK.eventLog?.eventLog(
                                    HZResultEvent.makeEvent(
                                        HZResultEvent.Type.KeepVoting,
                                        pollState.poll.type
                                    )
                                )
                                PollSDK.eventLog?.eventLog(
                                    ResultEvent.makeEvent(ResultEvent.Type.KeepVoting)
                                )
                            }
                        )
                    }

                    (LocalContext.current).let { context ->
                        AdvertiseView(
                            modifier = Modifier.padding(top = 8.dp),
                            advertiseType = AdvertiseType.MATERIA_BANNER,
                            adAccountId = pollState.poll?.adAccountId,
                            adUnit = pollState.poll?.adUnit,
                            loadBanner = Commercial.callBannerAd(context, PollSDK.globoId ?: "")
                        )
                    }

                    // Leaves 64dp of empty space after the last banner at the end of the scroll.
                    Spacer(modifier = Modifier.size(64.dp))
                }

                // A captcha token commits the vote with the same fallbacks as the hCaptcha path.
                // Cancel resets the vote, while onFailure does nothing, so the state stays
                // GLOBOCAPTCHA.
                if (voteState.state == VoteState.GLOBOCAPTCHA) {
                    GloboCaptchaComponent(
                        onSuccess =  { token ->
                            viewModel.commitVote(
                                pollId = pollState.poll?.id ?: "",
                                tokenId = PollSDK.tokenId ?: "",
                                voterId = voteState.beginResult?.voterId ?: "",
                                session = voteState.beginResult?.session ?: "",
                                option = viewModel.optionSelected?.id ?: "",
                                token = token
                            )
                        },
                        onFailure = {},
                        onCancel = { viewModel.resetVote() }
                    )
                }
            }
            // Retry reads PollSDK.urlRaw, the same source as the first fetch, including any URL
            // set by the footer.
            ScreenState.ERROR -> {
                ErrorScreenComposable(
                    productColor = PollSDK.tenantColor,
                    onClick = {
                        viewModel.getPoll(PollSDK.urlRaw ?: "")
                    }
                )
            }
            else -> {}
        }

        // Composed in every screen state, so the vote loading dialog can appear on top of any
        // branch.
        CustomDialogComposable(
            visible = showVoteLoading.value,
            title = stringResource(id = R.string.loading_dialog_text),
            showLoading = true
        )

        // A null message is passed as an empty string.
        VoteErrorSnackBarComposable(
            errorCode = voteState.message ?: ""
            , productColor = PollSDK.tenantColor
        )

    }
}
