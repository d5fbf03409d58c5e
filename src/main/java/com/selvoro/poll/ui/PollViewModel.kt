/*
 * Drives a poll screen and its voting flow through two state flows the UI observes: one for the
 * poll (loading status, poll data, remaining votes) and one for the current vote step. getPoll and
 * loadVegas both write the poll state and share the vegasLoaded flag, so a freshly loaded poll
 * stays LOADING until loadVegas has succeeded. A vote runs beginVote then commitVote: beginVote
 * leaves the begin result in the vote state and commitVote reads it back from there. Error
 * messages "2000" are routed through checkUser to choose a login or provisioning step, and "2007"
 * on commit is treated as a vote already counted.
 */
package com.selvoro.poll.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvoro.poll.data.model.BeginVoteRequest
import com.selvoro.poll.data.model.CommitVoteRequest
import com.selvoro.poll.data.model.PollOption
import com.selvoro.poll.data.model.PollType
import com.selvoro.poll.data.model.VoteBeginResult
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.domain.usecase.BeginVoteUseCase
import com.selvoro.poll.domain.usecase.CommitVoteUseCase
import com.selvoro.poll.domain.usecase.GetLastVoteUseCase
import com.selvoro.poll.domain.usecase.GetPollUseCase
import com.selvoro.poll.domain.usecase.GetRemainingVotesUseCase
import com.selvoro.poll.domain.usecase.LoadVegasUseCase
import com.selvoro.poll.domain.usecase.UpdateLastVoteUseCase
import com.selvoro.poll.domain.usecase.UpdateRemainingVotesUseCase
import com.selvoro.poll.extension.urlRaw
import com.selvoro.poll.ui.state.PollScreenState
import com.selvoro.poll.ui.state.ScreenState
import com.selvoro.poll.ui.state.VoteScreenState
import com.selvoro.poll.ui.state.VoteState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until

class PollViewModel(
    private val loadVegasUseCase: LoadVegasUseCase,
    private val getPollUseCase: GetPollUseCase,
    private val beginVoteUseCase: BeginVoteUseCase,
    private val commitVoteUseCase: CommitVoteUseCase,
    private val getRemainingVotesUseCase: GetRemainingVotesUseCase,
    private val updateRemainingVotesUseCase: UpdateRemainingVotesUseCase,
    private val getLastVoteUseCase: GetLastVoteUseCase,
    private val updateLastVoteUseCase: UpdateLastVoteUseCase,
) : ViewModel() {

    /**
     * Set by setInitInstant; duration counts whole elapsed seconds from it, so 90.7 seconds reads
     * as "90".
     */
    private lateinit var initInstant: Instant

    private val _pollUIState = MutableStateFlow(PollScreenState())
    val pollScreenState: StateFlow<PollScreenState> get() = _pollUIState.asStateFlow()

    private val _voteUIState = MutableStateFlow(VoteScreenState())
    val voteScreenState: StateFlow<VoteScreenState> get() = _voteUIState.asStateFlow()

    /**
     * getPoll restores it from the stored last vote, and commitVote clears it when the server
     * answers "2007".
     */
    var optionSelected: PollOption? = null
    /**
     * Written only by loadVegas.
     */
    private var vegasLoaded: Boolean = false

    /**
     * Must run before duration is read, or the lateinit read throws.
     */
    fun setInitInstant(){
        initInstant = Clock.System.now()
    }

    val duration: String get() {
        val endInstant = Clock.System.now()
        return initInstant.until(endInstant, DateTimeUnit.SECOND).toString()
    }

    fun getPoll(url: String) {
        viewModelScope.launch {
            _pollUIState.value = PollScreenState(
                state = ScreenState.LOADING
            )
            try {
                val poll = getPollUseCase.execute(url.urlRaw())
                // With no poll, an empty id and a limit of -1 are passed to the use case.
                val votes = getRemainingVotesUseCase.execute(poll?.id.orEmpty(), poll?.votingLimit ?: -1)
                _pollUIState.value = PollScreenState(
                    state = if (vegasLoaded) ScreenState.SUCCESS else ScreenState.LOADING,
                    poll = poll,
                    remainingVotes = votes,
                )
                val lastVote = getLastVoteUseCase.execute(poll?.id.orEmpty())
                // A stored last vote means this poll was already voted on, so the screen shows
                // SUCCESS with zero remaining votes even before vegas loads, and the matching
                // option, if any, is selected again.
                if (!lastVote.isNullOrEmpty()) {
                    _pollUIState.value = _pollUIState.value.copy(state = ScreenState.SUCCESS, remainingVotes = 0)
                    optionSelected = poll?.options?.firstOrNull { it.id == lastVote }
                }
            } catch (error: Throwable) {
                // The whole state is replaced, so any poll loaded earlier is dropped.
                _pollUIState.value = PollScreenState(
                    state = ScreenState.ERROR
                )
            }
        }

    }

    fun loadVegas(pollID: String) {
        viewModelScope.launch {
            // copy keeps the poll and remaining votes while the screen shows LOADING.
            _pollUIState.value = _pollUIState.value.copy(state = ScreenState.LOADING)
            try {
                val result = loadVegasUseCase.execute(pollID)
                _voteUIState.value = VoteScreenState(state = if (result) VoteState.VEGAS_LOADED else VoteState.ERROR)
                vegasLoaded = result
                // A false result sets both the vote state and the poll state to ERROR.
                _pollUIState.value = _pollUIState.value.copy(state = if (result) ScreenState.SUCCESS else ScreenState.ERROR)
            } catch (error: Throwable) {
                _pollUIState.value = PollScreenState(
                    state = ScreenState.ERROR
                )
            }
        }
    }

    fun beginVote(pollOption: PollOption){
        optionSelected = pollOption
        viewModelScope.launch {
            _voteUIState.value = VoteScreenState(state = VoteState.LOADING)
            try {
                // When checkUser returns true it has already set the vote state, so the coroutine
                // only has to stop.
                if (checkUser()) return@launch
                // A begin result cached in PollSDK by an earlier commit is used instead of calling
                // the begin endpoint; a missing token is sent as an empty string.
                val beginResult = PollSDK.savedBegin ?:  beginVoteUseCase.execute("https://portal.example", BeginVoteRequest(authorizationToken = PollSDK.tokenId ?: ""))
                _voteUIState.value = VoteScreenState(
                    beginResult = beginResult
                )

                // The captcha type picks the next step, for example "disabled-captcha" gives
                // COMMIT_DELAY, while a missing or unknown type gives COMMIT.
                val voteState = when (beginResult?.captcha?.type) {
                    "globo-captcha" -> VoteState.GLOBOCAPTCHA
                    "disabled-captcha" -> VoteState.COMMIT_DELAY
                    "hcaptcha" -> VoteState.CAPTCHA
                    else -> VoteState.COMMIT
                }
                _voteUIState.value = VoteScreenState(state = voteState, beginResult = beginResult)
            } catch (error: Throwable) {
                error.message.let {
                    // For "2000", checkUser gets the code; if it sets no state, a plain ERROR
                    // carrying the message is shown.
                    if (it == "2000") {
                        if (!checkUser(it)) _voteUIState.value = VoteScreenState(state = VoteState.ERROR, message = it)
                    } else {
                    _voteUIState.value = VoteScreenState(state = VoteState.ERROR, message = it)
                    }
                }
            }
        }
    }

    /**
     * Runs only for polls with hasLogin, and the order matters: an empty token gives
     * LOGIN_REQUIRE, then a non-empty token plus an error code gives UPDATE_USER_REQUIRE, then a
     * missing authorization for the poll's type gives PROVISIONING_REQUIRE. A null tokenId passes
     * both token checks. Returns true exactly when it has set a vote state.
     */
    fun checkUser(errorCode: String? = null): Boolean {
        if (_pollUIState.value.poll?.hasLogin == true) {
            if (PollSDK.tokenId?.isEmpty() == true) {
                _voteUIState.value = VoteScreenState(state = VoteState.LOGIN_REQUIRE)
                return true
            }
            if (PollSDK.tokenId?.isNotEmpty() == true && !errorCode.isNullOrEmpty()) {
                _voteUIState.value = VoteScreenState(state = VoteState.UPDATE_USER_REQUIRE)
                return true
            }
            if (!PollSDK.singleAuthorized && _pollUIState.value.poll?.type == PollType.SINGLE) {
                _voteUIState.value = VoteScreenState(state = VoteState.PROVISIONING_REQUIRE)
                return true
            }
            if (!PollSDK.multipleAuthorized && _pollUIState.value.poll?.type == PollType.MULTIPLE) {
                _voteUIState.value = VoteScreenState(state = VoteState.PROVISIONING_REQUIRE)
                return true
            }
        }
        return false
    }

    fun commitVote(pollId: String,
                   tokenId: String,
                   voterId: String,
                   session: String,
                   option: String,
                   token: String? = null,
                   checkDelay: Boolean = false) {
        viewModelScope.launch{
            // Read before the state is replaced with LOADING, because that replacement drops
            // beginResult; if no begin result is present, the non-null assertion throws and the
            // catch shows ERROR.
            val beginResult = _voteUIState.value.beginResult
            _voteUIState.value = VoteScreenState(state = VoteState.LOADING)
            // When requested, the commit waits six seconds first; the delay is cancelled along
            // with viewModelScope.
            if (checkDelay) delay(6000)
            try {
                val commitResult = commitVoteUseCase.execute(
                    pollId,
                    "https://portal.example",
                    CommitVoteRequest(
                        tokenId,
                        voterId,
                        session,
                        token ?: "null",
                        0,
                        0,
                        option,
                    ),
                    beginResult!!
                )

                // The begin data returned with the commit is cached together with the current
                // session, so the next beginVote can skip the begin call.
                commitResult.begin?.let {
                    PollSDK.savedBegin = VoteBeginResult(
                        voterId =it.voterId,
                        captcha =it.captcha,
                        session = session,
                        pow = it.pow,
                    )
                }
                // A missing limit in the response is passed on as -1.
                val votes = updateRemainingVotesUseCase.execute(pollId, commitResult.limit?.remainingVotes ?: -1)
                _pollUIState.value = _pollUIState.value.copy(remainingVotes = votes)
                // Only single-choice polls store the last vote, which getPoll later reads to mark
                // the poll as voted.
                if (_pollUIState.value.poll?.type == PollType.SINGLE) updateLastVoteUseCase.execute(pollId, optionSelected?.id ?: "")
                _voteUIState.value = VoteScreenState(state = VoteState.SUCCESS, commitResult = commitResult)
            } catch (error: Throwable) {
                error.message.let {
                    if (it == "2000") {
                        if (!checkUser(it)) _voteUIState.value = VoteScreenState(state = VoteState.ERROR, message = it)
                    } else if (error.message == "2007") {
                        _voteUIState.value = VoteScreenState(state = VoteState.SUCCESS)
                            optionSelected = null
                            val votes = updateRemainingVotesUseCase.execute(_pollUIState.value.poll?.id.orEmpty(), 0)
                            _pollUIState.value = _pollUIState.value.copy(remainingVotes = votes)
                        } else
                        _voteUIState.value = VoteScreenState(state = VoteState.ERROR, message = it)
                }
            }
        }
    }

    /**
     * Replaces the whole vote state with IDLE, dropping any begin or commit result.
     */
    fun voteAgain(){
        viewModelScope.launch{
            _voteUIState.value = VoteScreenState(state = VoteState.IDLE)
        }
    }

    /**
     * Unlike voteAgain, copy keeps beginResult and the other fields and changes only the step.
     */
    fun resetVote() {
        _voteUIState.value =
            _voteUIState.value.copy(state = VoteState.IDLE)
    }
}
