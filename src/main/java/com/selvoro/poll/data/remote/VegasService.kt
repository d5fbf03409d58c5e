/*
 * Contract for a vote flow that runs in script: load the script for a poll, begin a vote, then
 * commit it. Each step is a suspend call that returns that step's outcome.
 */
package com.selvoro.poll.data.remote

import com.selvoro.poll.data.model.BeginVoteRequest
import com.selvoro.poll.data.model.VoteBeginResult
import com.selvoro.poll.data.model.VoteCommitResult

interface VegasService {
    suspend fun loadVegas(pollID: String): Boolean

    suspend fun beginVote(
        origin: String,
        body: BeginVoteRequest,
    ): VoteBeginResult

    /**
     * body is the VoteBeginResult from beginVote, so a commit has to follow a successful begin.
     */
    suspend fun commitVote(
        pollID: String,
        optionID: String,
        idToken: String,
        captchaToken: String,
        origin: String,
        body: VoteBeginResult,
    ): VoteCommitResult
}
