/*
 * Builds the ApiTwitterExtras Retrofit service on the fixed Twitter publish host, sharing the
 * caller's OkHttp client and converter factory, so its timeouts and interceptors match the other
 * services built from them.
 */
package com.dortavik.multicontent.core.di

import com.dortavik.multicontent.data.remote.ApiTwitterExtras
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

internal class ApiTwitterExtrasProvider(
    private val okHttpClient: OkHttpClient,
    private val converterFactory: Converter.Factory
) {
    companion object {
        const val TWITTER_URL = "https://publish.twitter.com/"
    }

    fun get(): ApiTwitterExtras {
        return Retrofit.Builder()
            .baseUrl(TWITTER_URL)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(ApiTwitterExtras::class.java)
    }
}
