/*
 * Retrofit interface that fetches a raw post by its path.
 */
package com.dortavik.multicontent.v2.data.remote

import com.dortavik.multicontent.v2.data.entity.ApiRawPost
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiContent {

    /**
     * encoded = true inserts url without escaping it, so its slashes become path segments.
     */
    @GET("/globo/raw/{url}")
    fun getContent(@Path(value = "url", encoded = true) url: String?): Call<ApiRawPost?>
}
