/*
 * Delegates to the voting repository's loadVegas for a poll and returns its boolean result.
 */
package com.selvoro.poll.domain.usecase

import com.selvoro.poll.data.repository.voting.VotingRepository

class LoadVegasUseCase(private val votingRepository: VotingRepository) {
    suspend fun execute(pollId: String): Boolean {
        return votingRepository.loadVegas(pollId)
    }

}
