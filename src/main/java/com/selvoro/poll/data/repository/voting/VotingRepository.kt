/*
 * Declares the voting contract. It covers a loadVegas check per poll, and a two-step vote in which
 * the result of beginVote is passed back into commitVote along with the id and captcha tokens. It
 * also covers fetching raw results for a poll.
 */
package com.selvoro.poll.data.repository.voting

import com.selvoro.poll.data.model.BeginVoteRequest
import com.selvoro.poll.data.model.RawResultOptions
import com.selvoro.poll.data.model.VoteBeginResult
import com.selvoro.poll.data.model.VoteCommitResult

interface VotingRepository {
    suspend fun loadVegas(pollID: String): Boolean
    suspend fun beginVote(
        origin: String,
        beginVoteRequest: BeginVoteRequest
    ): VoteBeginResult

    suspend fun commitVote(
        pollID: String,
        origin: String,
        optionId: String,
        idToken: String,
        captchaToken: String,
        voteBeginResult: VoteBeginResult,
    ): VoteCommitResult

    suspend fun getVoteResults(pollID: String): RawResultOptions
}
