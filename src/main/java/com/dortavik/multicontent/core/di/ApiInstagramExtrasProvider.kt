/*
 * Builds the ApiInstagramExtras Retrofit service on the fixed Instagram host, using the caller's
 * OkHttp client and converter factory.
 */
package com.dortavik.multicontent.core.di

import com.dortavik.multicontent.data.remote.ApiInstagramExtras
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

internal class ApiInstagramExtrasProvider(
    private val okHttpClient: OkHttpClient,
    private val converterFactory: Converter.Factory
) {
    companion object {
        const val INSTAGRAM_URL = "https://api.instagram.com/"
    }

    /**
     * Each call builds a new Retrofit instance and service proxy; nothing is cached between calls.
     */
    fun get(): ApiInstagramExtras {
        return Retrofit.Builder()
            .baseUrl(INSTAGRAM_URL)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(ApiInstagramExtras::class.java)
    }
}
