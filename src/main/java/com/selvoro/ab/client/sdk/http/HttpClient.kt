package com.selvoro.ab.client.sdk.http

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/** The running platform, as reported in the metrics. */
val platform: Platform = getPlatform()

/** Request bodies that are model objects go out as JSON. */
private val JsonRequestBody = createClientPlugin("JsonRequestBody") {
    onRequest { request, content ->
        if (content !is OutgoingContent && request.contentType() == null) {
            request.contentType(ContentType.Application.Json)
        }
    }
}

/**
 * A new client on the platform engine, reading and writing the API's JSON models.
 */
fun httpClient(): HttpClient = HttpClient(defaultPlatformEngine()) {
    install(JsonRequestBody)
    install(ContentNegotiation) {
        json(Json { ignoreUnknownKeys = true })
    }
}
