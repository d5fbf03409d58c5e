package com.dortavik.multicontent.core.di

import okhttp3.logging.HttpLoggingInterceptor

internal class HttpLoggingProvider {
    fun get(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY logs full headers and bodies of every request and response.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }
}
