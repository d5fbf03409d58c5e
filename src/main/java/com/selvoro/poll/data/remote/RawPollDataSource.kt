/*
 * Abstracts fetching a poll from a full URL and returning it as the app's Poll model.
 */
package com.selvoro.poll.data.remote

import com.selvoro.poll.data.model.Poll

interface RawPollDataSource {
    suspend fun getPoll(url: String): Poll
}
