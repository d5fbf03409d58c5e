/*
 * Retrofit declaration of a collect hit, where each parameter becomes one query key.
 */
package com.selvoro.shortvideos.network.ga

import retrofit2.http.GET
import retrofit2.http.Query

interface GAService {

    /**
     * The leading slash resolves this path against the host root of the base URL.
     */
    @GET("/collect")
    suspend fun sendEvent(
        @Query("v") version: String,
        @Query("tid") trackerID: String,
        @Query("cid") clientID: String,
        @Query("t") hitType: String,
        @Query("ec") eventCategory: String,
        @Query("ea") eventAction: String,
        @Query("el") eventLabel: String,
        @Query("ua") userAgent: String,
        @Query("an") appName: String
    )
}
