/*
 * Retrofit endpoint that fetches one rail's posts for a tenant. Returning the raw Response lets
 * callers check the status code and error body.
 */
package com.selvoro.shortvideos.network.feed.services

import com.selvoro.shortvideos.network.feed.responses.RailResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface FeedService {

    @GET("{tenant}/instances/{rail_id}/posts/ssi")
    suspend fun getVideos(
        @Path("rail_id") railId: String,
        @Path("tenant") tenant: String
    ): Response<RailResponse>
}
