/*
 * Requests a device activation code: execute form-encodes the request, posts it to the
 * environment's endpoint and suspends until the HttpClient callback resumes the coroutine.
 * performRequest parses a successful reply and resumes with it. A parse error or a transport
 * failure goes through resumeWithException instead, which publishes an error event and resumes
 * with a GloboIDConnectException. Analytics events bracket each call: an operation event before
 * sending, then either a success event or an error event.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.deviceauthorizationgrant.DeviceAuthorizationGrantConfiguration
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.dto.DeviceActivationCodeRequest
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.dto.DeviceActivationCodeResponse
import com.selvoro.globoid.connect.exception.GloboIDConnectException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Request
import com.selvoro.globoid.connect.core.networking.Request as NetworkRequest

internal class DeviceActivationCodeServiceImpl(
        val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
        val httpClient: HttpClient = HttpClientProvider.provideDeviceValidationHttpClient()
) : DeviceActivationCodeService {

    override suspend fun execute(deviceActivationTokenCodeRequest: DeviceActivationCodeRequest): DeviceActivationCodeResponse {
        // The endpoint comes from the configured environment and is looked up again on every call.
        val endpoint = DeviceAuthorizationGrantConfiguration(connectSetting.environment).deviceActivationCodeEndpoint
        val request = NetworkRequest.buildPost(
                endpoint,
                Serializer().toForm(deviceActivationTokenCodeRequest)
        )

        // This is published before the request is sent, so it fires even when the call later
        // fails.
        EventBus.publisher.publish(OperationEventType.REQUEST_DEVICE_ACTIVATION)
        // Bridges the callback-based client into a suspend function; if the caller has been
        // cancelled, the continuation ignores a later resume.
        return suspendCancellableCoroutine { cancellableContinuation ->
            performRequest(request, cancellableContinuation)
        }
    }

    private fun performRequest(request: Request, cancellableContinuation: CancellableContinuation<DeviceActivationCodeResponse>){
        httpClient.request(request) { result ->
            result
                    .onSuccess { response ->
                        try {
                            val deviceActivationCodeResponse =
                                    Deserializer().fromResponse(response, DeviceActivationCodeResponse::class.java)
                            // The resume comes before the success event, so the caller can
                            // continue before that event is published.
                            cancellableContinuation.resume(deviceActivationCodeResponse)
                            EventBus.publisher.publish(SuccessEventType.REQUEST_DEVICE_ACTIVATION)
                        }catch (error: Exception){
                            resumeWithException(cancellableContinuation, error)
                        }
                    }
                    .onFailure { error ->
                        resumeWithException(cancellableContinuation, error)
                    }
        }
    }

    private fun resumeWithException(cancellableContinuation: CancellableContinuation<DeviceActivationCodeResponse>, error: Throwable) {
        EventBus.publisher.publish(ErrorEvent(ErrorEventType.AUTHENTICATE_ERROR.value, error))
        // Wraps the original error, so callers only ever get GloboIDConnectException from this
        // service.
        cancellableContinuation.resumeWithException(GloboIDConnectException(error))
    }


}
