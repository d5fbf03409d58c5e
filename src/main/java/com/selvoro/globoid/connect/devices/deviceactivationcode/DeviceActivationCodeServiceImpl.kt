/*
 * Requests a device activation code. It builds a form-encoded POST to the devices endpoint for the
 * configured environment, adds a TYPE-AUTH header carrying the authentication mode, and suspends
 * the caller until the HTTP client's callback delivers a result. Operation, success and error
 * events go to EventBus around the call. Both parsing failures and transport failures pass through
 * resumeWithException, which publishes an error event and wraps the cause in
 * GloboIDConnectException.
 */
package com.selvoro.globoid.connect.devices.deviceactivationcode

import android.net.Uri

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.selvoro.globoid.connect.devices.deviceactivationcode.dto.DeviceActivationCodeRequest
import com.selvoro.globoid.connect.devices.deviceactivationcode.dto.DeviceActivationCodeResponse
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.AuthenticationMode

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Settings and HTTP client default to shared instances, while authenticationMode has no default
 * and must always be passed by the caller.
 */
internal class DeviceActivationCodeServiceImpl(
    private val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    private val authenticationMode: AuthenticationMode?,
    private val httpClient: HttpClient = HttpClientProvider.provideHttpClient()
) : DeviceActivationCodeService {

    override suspend fun execute(deviceActivationTokenCodeRequest: DeviceActivationCodeRequest): DeviceActivationCodeResponse {
        val uri: Uri = DevicesConfiguration(connectSetting.environment).deviceActivationCodeEndpoint()
        val request = Request.buildPost(
            uri,
            Serializer().toForm(deviceActivationTokenCodeRequest)
        )
        // Published before suspending, so the operation event is emitted even when the request
        // later fails.
        EventBus.publisher.publish(OperationEventType.REQUEST_DEVICE_ACTIVATION)
        // Bridges the callback-based client into the coroutine; the callback resumes the
        // continuation once, with either a response or an exception.
        return suspendCancellableCoroutine { continuation ->
            performRequest(request, continuation)
        }
    }

    private fun performRequest(
        request: okhttp3.Request,
        cancellableContinuation: CancellableContinuation<DeviceActivationCodeResponse>
    ) {
        // The header is added to a rebuilt copy of the request, so the request built in execute is
        // left as it was.
        httpClient.request(
            request.newBuilder()
                .addHeader(TYPE_AUTH_HEADER, authenticationMode.toString())
                .build()
        ) { result ->
            result.onSuccess { response ->
                try {
                    // Parsing sits inside the try, so a malformed body goes to the error path
                    // instead of escaping the callback and leaving the caller suspended.
                    val deviceActivationResponse =
                        Deserializer().fromResponse(response, DeviceActivationCodeResponse::class.java)
                    // The success event fires only after the body has been parsed.
                    EventBus.publisher.publish(SuccessEventType.REQUEST_DEVICE_ACTIVATION)
                    cancellableContinuation.resume(deviceActivationResponse)
                } catch (e: Exception) {
                    resumeWithException(cancellableContinuation, e)
                }
            }.onFailure { throwable ->
                resumeWithException(cancellableContinuation, throwable)
            }
        }
    }

    private fun resumeWithException(
        cancellableContinuation: CancellableContinuation<DeviceActivationCodeResponse>,
        error: Throwable
    ) {
        // Every failure from this service is reported with the AUTHENTICATE_ERROR type, whether it
        // came from the transport or from parsing.
        EventBus.publisher.publish(
            ErrorEvent(
                ErrorEventType.AUTHENTICATE_ERROR.value,
                error
            )
        )
        // The original throwable becomes the cause, so callers only ever see
        // GloboIDConnectException.
        cancellableContinuation.resumeWithException(
            GloboIDConnectException(
                error
            )
        )
    }

    companion object {
        const val TYPE_AUTH_HEADER = "TYPE-AUTH"
    }
}
