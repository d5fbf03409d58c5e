/*
 * Declares the Retrofit HTTP endpoints of the poll backend: reading results, and a two-step vote
 * in which a begin call comes before a commit call for the same poll. Retrofit turns each suspend
 * function into a request against the configured base URL and puts the poll ID into the path.
 */
package com.selvoro.poll.data.remote

import com.selvoro.poll.data.model.RawResultOptions
import com.selvoro.poll.data.model.VoteBeginResult
import com.selvoro.poll.data.model.VoteCommitResult
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface CassinoRoyaleService {
    @GET("result/{pollID}")
    suspend fun getResults(
        @Path("pollID") pollID: String,
    ): RawResultOptions

    @FormUrlEncoded
    @POST("vote/{pollID}/begin")
    suspend fun beginVote(
        @Path("pollID") pollID: String,
        @Header("origin") origin: String,
        @Field("authorizationToken") authorizationToken: String,
    ): VoteBeginResult

    /**
     * Retrofit leaves a null flags value out of the form body. Returning Response means a non-2xx
     * reply comes back with its status instead of being thrown.
     */
    @FormUrlEncoded
    @POST("vote/{pollID}/commit")
    suspend fun commitVote(
        @Path("pollID") pollID: String,
        @Header("origin") origin: String,
        @Field("authorizationToken") authorizationToken: String,
        @Field("voterId") voterId: String,
        @Field("session") session: String,
        @Field("captchaToken") captchaToken: String,
        @Field("nonce") nonce: Int,
        @Field("flags") flags: Int?,
        @Field("optionId") optionId: String,
    ): Response<VoteCommitResult>
}
