/*
 * Declares Retrofit calls that fetch a VideoContentResponse by a URI or by an id, each placed in
 * the path and URL-encoded.
 */
package com.selvoro.videocontent.data.remote

import com.selvoro.videocontent.data.entity.VideoContentResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface IVideoContentApi {

    @GET("video/url/{uri}")
    suspend fun getVideoContentResponse(@Path("uri") uri: String): VideoContentResponse

    @GET("video/id/{id}")
    suspend fun getVideoContentByIdResponse(@Path("id") id: String): VideoContentResponse
}
