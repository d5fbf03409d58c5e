/*
 * Declares the poll contract: load a poll from its URL, and read or store the remaining vote count
 * and the last chosen option, keyed by poll id.
 */
package com.selvoro.poll.data.repository.poll

import com.selvoro.poll.data.model.Poll

interface PollRepository {
    suspend fun getPoll(url: String): Poll

    suspend fun getRemainingVotes(pollId: String, defaultValue: Int): Int

    suspend fun updateRemainingVotes(pollId: String, remainingVotes: Int): Int

    suspend fun getLastVote(pollId: String): String

    suspend fun updateLastVote(pollId: String, optionId: String): String
}
