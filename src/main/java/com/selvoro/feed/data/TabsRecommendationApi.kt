/*
 * Retrofit endpoints for three feed tabs, each fetching 20 posts per request through fixed query
 * parameters. Returning Response lets callers check the HTTP status, since Retrofit does not throw
 * for non-2xx codes here.
 */
package com.selvoro.feed.data

import com.selvoro.feed.model.PostTabs
import retrofit2.Response
import retrofit2.http.GET

interface TabsRecommendationApi {
    @GET("GSHOW-ANDROID-FEED-EC-TABS-PARA-VOCE-user?responseFormat=legacyPublishing&perPage=20")
    suspend fun getRecommendedMaterias(): Response<List<PostTabs>>

    @GET("GSHOW-ANDROID-FEED-EC-TABS-TOP-user?responseFormat=legacyPublishing&perPage=20")
    suspend fun getTopMaterias(): Response<List<PostTabs>>

    @GET("GSHOW-ANDROID-FEED-EC-TABS-RECENTS-user?responseFormat=legacyPublishing&perPage=20")
    suspend fun getRecentMaterias(): Response<List<PostTabs>>
}
