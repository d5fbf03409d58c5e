/*
 * Builds the ApiGloboRaw Retrofit service on a caller-supplied base URL with the given OkHttp
 * client and converter factory; Retrofit rejects that URL at build time if it is malformed.
 */
package com.dortavik.multicontent.core.di

import com.dortavik.multicontent.data.remote.ApiGloboRaw
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

internal class ApiRawProvider(
    private val okHttpClient: OkHttpClient,
    private val converterFactory: Converter.Factory,
    private val baseUrl: String
) {
    fun get(): ApiGloboRaw {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(ApiGloboRaw::class.java)
    }
}
