/*
 * Retrofit endpoints: listMiniPost uses a fixed relative path, and listMaisLidas uses a full URL
 * from the caller.
 */
package com.selvoro.multicontent.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface IRecommendationApi {

    @GET("GSHOW-ANDROID-MINIPOST-item")
    fun listMiniPost(): Call<List<MinipostDTO>>

    @GET
    fun listMaisLidas(@Url url: String): Call<List<MaisLidasDTO>>
}
