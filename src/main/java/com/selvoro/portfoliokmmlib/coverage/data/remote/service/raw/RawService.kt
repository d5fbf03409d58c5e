/*
 * Sends a GET for the given path through the injected Ktor client and decodes the response body as
 * a RawResponse.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.service.raw

import com.selvoro.portfoliokmmlib.coverage.data.remote.model.raw.RawResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.call.body

class RawService(private val client: HttpClient) {

    suspend fun fetchRawResponse(path: String): RawResponse {
        return client.get { url(path) }.body()
    }
}
