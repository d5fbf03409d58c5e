/*
 * Holds one shared OkHttpClient and derives timeout-specific clients from it through newBuilder,
 * which keeps the shared connection pool and dispatcher.
 */
package com.selvoro.globoid.connect.core.networking.di

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

object OkHttpClientProvider {
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder().build()

    fun provideOkHttpClient(): OkHttpClient {
        return okHttpClient
    }

    /**
     * Builds a new client on every call.
     */
    fun provideOkHttpClientWithRequestTimeout(requestTimeOut: Long): OkHttpClient {
        return okHttpClient.newBuilder()
            .callTimeout(requestTimeOut, TimeUnit.MILLISECONDS)
            .build()
    }
}
