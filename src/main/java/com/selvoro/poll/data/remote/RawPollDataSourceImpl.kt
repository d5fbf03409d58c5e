/*
 * Fetches the raw poll response through RawService and maps it to a Poll with the toPoll
 * extension.
 */
package com.selvoro.poll.data.remote

import com.selvoro.poll.data.model.Poll
import com.selvoro.poll.extension.toPoll

class RawPollDataSourceImpl(
    private val service: RawService,
) : RawPollDataSource {
    override suspend fun getPoll(url: String): Poll =
        with(service) {
            getPoll(url).toPoll()
        }
}
