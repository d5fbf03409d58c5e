/*
 * Commits a vote by unpacking a CommitVoteRequest into separate repository arguments, together
 * with the poll id, the origin and the result of the earlier begin step.
 */
package com.selvoro.poll.domain.usecase

import com.selvoro.poll.data.model.CommitVoteRequest
import com.selvoro.poll.data.model.VoteBeginResult
import com.selvoro.poll.data.model.VoteCommitResult
import com.selvoro.poll.data.repository.voting.VotingRepository

class CommitVoteUseCase(private val votingRepository: VotingRepository) {

    suspend fun execute(
        pollID: String,
        origin: String,
        request: CommitVoteRequest,
        beginResult: VoteBeginResult
    ): VoteCommitResult {

        // The request's authorization token is passed on as the repository's id token argument.
        return votingRepository.commitVote(
            pollID = pollID,
            origin = origin,
            optionId = request.optionId,
            idToken = request.authorizationToken,
            captchaToken = request.captchaToken,
            voteBeginResult = beginResult
        )
    }
}
