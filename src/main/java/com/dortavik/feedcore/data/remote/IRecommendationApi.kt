/*
 * Declares a Retrofit call whose URL and headers are supplied on each request. The Response
 * wrapper exposes HTTP status and error body without throwing on non-success codes.
 */
package com.dortavik.feedcore.data.remote

import com.dortavik.feedcore.data.entity.Trend

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface IRecommendationApi {

    @GET
    suspend fun getRecommendation(
        @HeaderMap headersString: Map<String, String>,
        @HeaderMap headersBoolean: Map<String, Boolean>,
        @Url url: String
    ): Response<List<Trend>>

}
