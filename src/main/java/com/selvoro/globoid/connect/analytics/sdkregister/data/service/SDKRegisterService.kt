/*
 * Sends an SDK registration as a JSON POST to the environment's register endpoint and reports the
 * outcome as a Boolean. The suspending method wraps the callback-based HTTP client with
 * suspendCoroutine, and buildPostRequest supplies the request it sends. The default
 * DevicesConfiguration reads the global settings' environment when the service is constructed, so
 * those settings must be set first.
 */
package com.selvoro.globoid.connect.analytics.sdkregister.data.service

import com.selvoro.globoid.connect.analytics.sdkregister.data.model.SDKRegisterRequest
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import okhttp3.Headers
import okhttp3.Request
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.selvoro.globoid.connect.core.networking.Request as HttpRequest

internal class SDKRegisterService(
    private val httpClient: HttpClient,
    private val devicesConfiguration: DevicesConfiguration = DevicesConfiguration(GloboIdSettingsInstance.globoIdSettings.environment)
) {

    /**
     * Suspends until the client callback fires. Each branch resumes the continuation exactly once.
     * A failure becomes false instead of being thrown, so callers never see an exception from the
     * request.
     */
    suspend fun sendSDKInitializationRegister(sdkRegisterRequest: SDKRegisterRequest): Boolean = suspendCoroutine { continuation ->
        httpClient.request(
            buildPostRequest(sdkRegisterRequest)
        ) { result ->
            val error: Throwable? = result.exceptionOrNull()
            if (error != null) {
                println(error.message)
                continuation.resume(false)
            } else {
                println(result.getOrThrow().message)
                continuation.resume(true)
            }
        }
    }

    /**
     * Serializes the request body with a new Serializer on every call and sets only the JSON
     * Content-Type header.
     */
    private fun buildPostRequest(request: SDKRegisterRequest): Request {
        return HttpRequest.buildPost(
            devicesConfiguration.sdkRegisterEndpoint(),
            Serializer().toRequest(request),
            Headers.headersOf(
                "Content-Type",
                "application/json"
            )
        )
    }
}
