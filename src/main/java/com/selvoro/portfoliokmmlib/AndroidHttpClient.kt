package com.selvoro.portfoliokmmlib

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Ktor client on the Android engine that decodes JSON bodies into the coverage responses
 * (CoverageService and RawService read them with body()).
 */
class AndroidHttpClient {
    val client: HttpClient = HttpClient(Android) {
        install(ContentNegotiation) {
            json(Json { ignoreUnknownKeys = true })
        }
    }
}
