/*
 * Retrofit oEmbed call whose url query is sent without re-encoding by Retrofit.
 */
package com.dortavik.multicontent.data.remote

import com.dortavik.multicontent.data.entity.ApiEmbedContentExtras
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiTwitterExtras {

    @GET("/oembed")
    fun getPost(@Query(value = "url", encoded = true) url: String): Call<ApiEmbedContentExtras>
}
