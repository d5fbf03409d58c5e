/*
 * Builds a push-stream use case for Android: it asks PushStreamClientFactory for a repository
 * bound to the given base URL and an Android Ktor engine, then wraps that repository in
 * PushStreamUseCaseImpl.
 */
package com.selvoro.portfoliokmmlib

import com.selvoro.portfoliokmmlib.coverage.domain.repository.PushStreamRepository
import com.selvoro.portfoliokmmlib.coverage.domain.usecase.PushStreamUseCase
import com.selvoro.portfoliokmmlib.coverage.domain.usecase.PushStreamUseCaseImpl
import com.selvoro.portfoliokmmlib.coverage.factory.PushStreamClientFactory
import io.ktor.client.engine.android.Android

object PushStreamUseCaseAndroidFactory {

    /**
     * Preset base URLs that callers may pass to make; make accepts any string.
     */
    const val BASE_URL_PROD_PUSH = "https://stream.push.example/"
    const val BASE_URL_QA_PUSH = "https://stream.push.qa.example/ev/"

    fun make(baseUrl: String): PushStreamUseCase {
        val repository: PushStreamRepository = PushStreamClientFactory.make(
            baseUrl = baseUrl,
            engine = Android.create {
                // no connect timeout for the long-lived push stream
                this.connectTimeout = 0
            }
        )
        return PushStreamUseCaseImpl(repository)
    }
}
