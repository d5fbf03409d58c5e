/*
 * Forwards a vote-begin request and its origin unchanged to the voting repository, returning
 * whatever result, or null, the repository gives.
 */
package com.selvoro.poll.domain.usecase

import com.selvoro.poll.data.model.BeginVoteRequest
import com.selvoro.poll.data.model.VoteBeginResult
import com.selvoro.poll.data.repository.voting.VotingRepository

class BeginVoteUseCase(private val votingRepository: VotingRepository) {
    suspend fun execute(origin: String, request: BeginVoteRequest): VoteBeginResult? {
        return votingRepository.beginVote(origin = origin, beginVoteRequest = request)
    }
}
