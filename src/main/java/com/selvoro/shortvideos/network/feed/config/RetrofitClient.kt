/*
 * Builds one shared Retrofit instance with a default OkHttp client and a Gson converter, and
 * creates service implementations from it.
 */
package com.selvoro.shortvideos.network.feed.config

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    private val client = OkHttpClient.Builder()
        .build()

    private val gson = GsonConverterFactory.create(
        GsonBuilder().create()
    )
    /**
     * Relative paths in service annotations resolve against this base URL.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://api.example/tenants/")
        .addConverterFactory(gson)
        .client(client)
        .build()

    /**
     * All services made here share the same client and converter.
     */
    fun <T> buildService(service: Class<T>): T {
        return retrofit.create(service)
    }
}
