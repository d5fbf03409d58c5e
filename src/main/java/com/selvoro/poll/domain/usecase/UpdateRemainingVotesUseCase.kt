/*
 * Passes a new remaining-vote value for a poll to the poll repository and returns the integer it
 * reports.
 */
package com.selvoro.poll.domain.usecase

import com.selvoro.poll.data.repository.poll.PollRepository

class UpdateRemainingVotesUseCase(private val pollRepository: PollRepository) {
    suspend fun execute(pollId: String, valueToUpdate: Int): Int {
        return pollRepository.updateRemainingVotes(pollId, valueToUpdate)
    }
}
