/*
 * Retrofit interface that fetches oEmbed extras for a page URL.
 */
package com.dortavik.multicontent.v2.data.remote

import com.dortavik.multicontent.data.entity.ApiEmbedContentExtras
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiEmbedExtras {

    /**
     * encoded = true sends url as given, without percent-encoding it again.
     */
    @GET("/oembed")
    fun getPost(@Query("url", encoded = true) url: String?): Call<ApiEmbedContentExtras?>
}
