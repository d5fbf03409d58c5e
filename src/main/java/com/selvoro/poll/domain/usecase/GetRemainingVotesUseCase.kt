/*
 * Reads a poll's remaining vote count from the poll repository, handing it the default value, zero
 * unless given.
 */
package com.selvoro.poll.domain.usecase

import com.selvoro.poll.data.repository.poll.PollRepository

class GetRemainingVotesUseCase(private val pollRepository: PollRepository) {
    suspend fun execute(pollId: String, defaultValue: Int = 0): Int {
        return pollRepository.getRemainingVotes(pollId, defaultValue)
    }
}
