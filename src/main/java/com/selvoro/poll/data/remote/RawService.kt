/*
 * A Retrofit endpoint where the caller supplies the whole request URL through @Url and gets back
 * the raw poll JSON.
 */
package com.selvoro.poll.data.remote

import com.selvoro.poll.data.model.RawPollResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface RawService {
    @GET
    suspend fun getPoll(
        @Url url: String,
    ): RawPollResponse
}
