/*
 * Reads the stored last vote for a poll from the poll repository, or null.
 */
package com.selvoro.poll.domain.usecase

import com.selvoro.poll.data.repository.poll.PollRepository

class GetLastVoteUseCase(private val pollRepository: PollRepository) {
    suspend fun execute(pollId: String): String? {
        return pollRepository.getLastVote(pollId)
    }
}
