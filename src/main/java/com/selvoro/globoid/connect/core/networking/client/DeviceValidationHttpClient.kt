package com.selvoro.globoid.connect.core.networking.client

import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.oauth.exception.DeviceValidationException
import okhttp3.Request
import okhttp3.Response

/**
 * Client for the devices API: a request refused by its device validation (HTTP 403) ends in
 * DeviceValidationException; everything else passes through unchanged.
 */
internal class DeviceValidationHttpClient(private val httpClient: HttpClient) : HttpClient {

    override fun request(request: Request, callback: (Result<Response>) -> Unit) {
        httpClient.request(request) { result ->
            val error = result.exceptionOrNull()
            if (error is HttpResponseException && error.response.code == HTTP_FORBIDDEN) {
                callback(Result.failure(DeviceValidationException()))
            } else {
                callback(result)
            }
        }
    }

    private companion object {
        const val HTTP_FORBIDDEN = 403
    }
}
