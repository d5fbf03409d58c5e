/*
 * Records the chosen option as a poll's last vote through the poll repository, returning its
 * string result.
 */
package com.selvoro.poll.domain.usecase

import com.selvoro.poll.data.repository.poll.PollRepository

class UpdateLastVoteUseCase(private val pollRepository: PollRepository) {
    suspend fun execute(pollId: String, optionId: String): String? {
        return pollRepository.updateLastVote(pollId, optionId)
    }
}
