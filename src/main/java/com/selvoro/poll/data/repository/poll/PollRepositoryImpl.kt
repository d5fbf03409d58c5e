/*
 * Implements the poll contract by plain delegation. The poll comes from a remote raw data source,
 * while remaining votes and the last vote live in two local data sources keyed by poll id. Nothing
 * is cached or combined here, and each method makes exactly one data-source call.
 */
package com.selvoro.poll.data.repository.poll

import com.selvoro.poll.data.local.LastVoteLocalDataSource
import com.selvoro.poll.data.local.RemainingVotesLocalDataSource
import com.selvoro.poll.data.model.Poll
import com.selvoro.poll.data.remote.RawPollDataSource

internal class PollRepositoryImpl(
    private val pollDataSource: RawPollDataSource,
    private val remainingVotesLocalDataSource: RemainingVotesLocalDataSource,
    private val lastVoteLocalDataSource: LastVoteLocalDataSource,
) : PollRepository {
    override suspend fun getPoll(url: String): Poll = pollDataSource.getPoll(url)

    /**
     * The default is passed through unchanged, so the local data source decides when it is
     * returned for a poll id.
     */
    override suspend fun getRemainingVotes(pollId: String, defaultValue: Int): Int =
        remainingVotesLocalDataSource.getRemainingVotes(pollId, defaultValue)

    override suspend fun updateRemainingVotes(pollId: String, remainingVotes: Int): Int =
        remainingVotesLocalDataSource.storeRemainingVotes(pollId, remainingVotes)

    override suspend fun getLastVote(pollId: String): String =
        lastVoteLocalDataSource.getLastVote(pollId)

    override suspend fun updateLastVote(pollId: String, optionId: String): String =
        lastVoteLocalDataSource.storeLastVote(pollId, optionId)
}
