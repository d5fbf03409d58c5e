/*
 * Implements voting by forwarding each call to one of two remote services. VegasService handles
 * loadVegas, beginVote and commitVote, and CassinoRoyaleService supplies results. The begin result
 * is not kept here, so callers must hold on to it between the two vote steps.
 */
package com.selvoro.poll.data.repository.voting

import com.selvoro.poll.data.model.BeginVoteRequest
import com.selvoro.poll.data.model.RawResultOptions
import com.selvoro.poll.data.model.VoteBeginResult
import com.selvoro.poll.data.model.VoteCommitResult
import com.selvoro.poll.data.remote.CassinoRoyaleService
import com.selvoro.poll.data.remote.VegasService

internal class VotingRepositoryImpl(
    private val royaleService: CassinoRoyaleService,
    private val vegasService: VegasService
) : VotingRepository {
    override suspend fun loadVegas(pollID: String) = vegasService.loadVegas(pollID)

    override suspend fun beginVote(
        origin: String,
        beginVoteRequest: BeginVoteRequest
    ): VoteBeginResult =
        vegasService.beginVote(origin, beginVoteRequest)

    override suspend fun commitVote(
        pollID: String,
        origin: String,
        optionId: String,
        idToken: String,
        captchaToken: String,
        voteBeginResult: VoteBeginResult
    ): VoteCommitResult =
        vegasService.commitVote(
            pollID,
            optionId,
            idToken,
            captchaToken,
            origin,
            voteBeginResult
        )

    override suspend fun getVoteResults(pollID: String): RawResultOptions =
        royaleService.getResults(pollID)
}
