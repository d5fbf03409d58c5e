/*
 * Fetches a poll by id from the poll repository, passing a null result through unchanged.
 */
package com.selvoro.poll.domain.usecase

import com.selvoro.poll.data.model.Poll
import com.selvoro.poll.data.repository.poll.PollRepository

class GetPollUseCase(private val pollRepository: PollRepository) {
    suspend fun execute(pollId: String): Poll? {
        return pollRepository.getPoll(pollId)
    }
}
