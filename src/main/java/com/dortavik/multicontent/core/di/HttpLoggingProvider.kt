package com.dortavik.multicontent.core.di

import okhttp3.logging.HttpLoggingInterceptor

internal class HttpLoggingProvider {
    fun get(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // NONE keeps headers and bodies of requests and responses out of the log.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return loggingInterceptor
    }
}
