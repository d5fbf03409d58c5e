/*
 * Posts a DeviceIdRequest as JSON to the device endpoint for the configured environment.
 * sendDeviceId builds the request first. It then wraps the callback-based HttpClient in a
 * coroutine, which resumes once the callback fires.
 */
package com.selvoro.globoid.connect.analytics.deviceid.data.service

import com.selvoro.globoid.connect.analytics.deviceid.data.model.DeviceIdRequest
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

import okhttp3.Headers
import okhttp3.Request

internal class UserProductDeviceService(
    private val httpClient: HttpClient,
    private val devicesConfiguration: DevicesConfiguration = DevicesConfiguration(
        GloboIdSettingsInstance.globoIdSettings.environment
    )
) {
    suspend fun sendDeviceId(deviceIdRequest: DeviceIdRequest) {
        val postRequest = buildPostRequest(deviceIdRequest)

        // Resumes with Unit after both success and failure. HTTP failures are only printed and
        // never rethrown to the caller.
        suspendCancellableCoroutine<Unit> { continuation ->
            httpClient.request(postRequest) { result ->
                result.onSuccess { response ->
                    println(response.message)
                }
                result.onFailure { throwable ->
                    println(throwable.message)
                }
                continuation.resume(Unit)
            }
        }
    }

    /**
     * Serializes the body with a new Serializer and sets Content-Type to application/json.
     */
    private fun buildPostRequest(deviceIdRequest: DeviceIdRequest): Request =
        com.selvoro.globoid.connect.core.networking.Request.buildPost(
            devicesConfiguration.userProductDeviceEndpoint(),
            Serializer().toRequest(deviceIdRequest),
            Headers.headersOf("Content-Type", "application/json")
        )
}
