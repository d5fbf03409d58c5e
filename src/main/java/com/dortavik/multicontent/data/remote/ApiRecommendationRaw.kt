/*
 * Suspend Retrofit call to a full URL given via @Url, returning Response so callers can check the
 * HTTP status.
 */
package com.dortavik.multicontent.data.remote

import com.dortavik.multicontent.data.entity.recommendation.ApiRawRecommendation
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

internal interface ApiRecommendationRaw {

    @GET
    suspend fun getPostAsync(@Url url: String): Response<List<ApiRawRecommendation>>

}
