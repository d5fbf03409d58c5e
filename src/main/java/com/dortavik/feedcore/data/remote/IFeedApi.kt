/*
 * Declares Retrofit calls that fetch feed data. Each suspend call fills its URL placeholders from
 * the annotated arguments and returns the parsed FeedResponse.
 */
package com.dortavik.feedcore.data.remote

import com.dortavik.feedcore.data.entity.FeedResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface IFeedApi {

    companion object {
        /**
         * With page 2, the placeholders resolve to feed/page/{tenantUrl value}/{offer value}/2.
         */
        const val getPostsFromPageRequestSufix = "feed/page/{tenantUrl}/{offer}/{page}"
        const val getPostsFromUriRequestSufix = "feed/{tenantOrUri}"
    }

    @GET(getPostsFromPageRequestSufix)
    suspend fun getPostsFromPage(
        @Path("tenantUrl") tenantUrl: String,
        @Path("offer") offer: String,
        @Path("page") page: Int
    ): FeedResponse

    @GET(getPostsFromUriRequestSufix)
    suspend fun getPostsFromUri(
        @Path("tenantOrUri") tenantOrUri: String
    ): FeedResponse
}
