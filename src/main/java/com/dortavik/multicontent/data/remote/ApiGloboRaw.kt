/*
 * Retrofit suspend call fetching an ApiRawPost, with url inserted unescaped so its slashes pass
 * through.
 */
package com.dortavik.multicontent.data.remote

import com.dortavik.multicontent.data.entity.ApiRawPost
import retrofit2.http.GET
import retrofit2.http.Path

internal interface ApiGloboRaw {

    @GET("/globo/raw/{url}")
    suspend fun getPostAsync(@Path(value = "url", encoded = true) url: String): ApiRawPost

}
