package com.selvoro.portfoliokmmlib.coverage.factory

import com.selvoro.portfoliokmmlib.coverage.data.service.PushStreamService
import com.selvoro.portfoliokmmlib.coverage.domain.repository.PushStreamRepository
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine

object PushStreamClientFactory {

    /**
     * Builds the push stream repository over a client on the given engine; closing the
     * repository closes that client.
     */
    fun make(baseUrl: String, engine: HttpClientEngine): PushStreamRepository =
        PushStreamService(baseUrl = baseUrl, client = HttpClient(engine))
}
