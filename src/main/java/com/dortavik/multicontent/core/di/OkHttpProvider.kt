/*
 * Builds an OkHttp client that passes each request through the given logging interceptor and
 * allows one minute each for connecting, reading, writing and the whole call.
 */
package com.dortavik.multicontent.core.di

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal class OkHttpProvider(private val loggingInterceptor: HttpLoggingInterceptor) {
    fun get(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)

        builder.connectTimeout(1, TimeUnit.MINUTES)
        builder.readTimeout(1, TimeUnit.MINUTES)
        builder.callTimeout(1, TimeUnit.MINUTES)
        builder.writeTimeout(1, TimeUnit.MINUTES)

        return builder.build()
    }
}
