/*
 * Builds the ApiRecommendationRaw Retrofit service on a caller-supplied base URL; unlike its
 * sibling providers it takes no converter factory and always parses with a default Gson instance.
 */
package com.dortavik.multicontent.core.di

import com.google.gson.GsonBuilder
import com.dortavik.multicontent.data.remote.ApiRecommendationRaw
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ApiRecommendationRawProvider(
    private val okHttpClient: OkHttpClient,
    private val baseUrl: String
) {
    fun get(): ApiRecommendationRaw {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
            .create(ApiRecommendationRaw::class.java)
    }
}
