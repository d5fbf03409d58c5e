/*
 * Fetches raw vote results for a poll from the voting repository, passing a null result through
 * unchanged.
 */
package com.selvoro.poll.domain.usecase

import com.selvoro.poll.data.model.RawResultOptions
import com.selvoro.poll.data.repository.voting.VotingRepository

class GetResultsUseCase(private val votingRepository: VotingRepository) {
    suspend fun execute(pollId: String): RawResultOptions? {
        return votingRepository.getVoteResults(pollId)
    }
}
