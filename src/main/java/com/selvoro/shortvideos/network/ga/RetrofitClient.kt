/*
 * Singleton Retrofit built once for the Google Analytics host, with a default OkHttp client and a
 * Gson converter. Its services, such as GAService, are created through buildService.
 */
package com.selvoro.shortvideos.network.ga

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitClient {
    private const val GOOGLE_ANALYTICS_COLLECT = "https://www.google-analytics.com/"

    private val client = OkHttpClient
        .Builder()
        .build()

    private val gson = GsonConverterFactory.create(GsonBuilder().create())

    @Suppress("MaxLineLength")
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(GOOGLE_ANALYTICS_COLLECT)
        .addConverterFactory(gson)
        .client(client)
        .build()

    /**
     * Each call creates a new service proxy, but every proxy shares the one Retrofit and HTTP
     * client.
     */
    fun <T> buildService(service: Class<T>): T {
        return retrofit.create(service)
    }
}
