/*
 * Sends a device activation request as a form-encoded POST and suspends the caller until the HTTP
 * callback delivers a result. execute builds the request and publishes an attempt event.
 * performRequest turns the callback result into a deserialized response or an error.
 * resumeWithException maps each failure to a GloboIDConnectException and publishes an error event.
 * The continuation is resumed before the matching analytics event is published.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.deviceauthorizationgrant.DeviceAuthorizationGrantConfiguration
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto.DeviceActivationRequest
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto.DeviceActivationResponse
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.exception.DeviceActivationException
import com.selvoro.globoid.connect.exception.GloboIDConnectException

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Both dependencies default to shared instances but can be passed in, for example a test
 * HttpClient.
 */
internal class DeviceActivationServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val httpClient: HttpClient = HttpClientProvider.provideDeviceValidationHttpClient()
) : DeviceActivationService {

    override suspend fun execute(deviceActivationRequest: DeviceActivationRequest): DeviceActivationResponse {
        // The endpoint is chosen from the environment in the settings given to the constructor.
        val baseUrl = DeviceAuthorizationGrantConfiguration(connectSetting.environment).getDeviceActivationEndpoint()
        val form = Serializer().toForm(deviceActivationRequest)
        val request = Request.buildPost(baseUrl, form)

        EventBus.publisher.publish(OperationEventType.TRY_DEVICE_ACTIVATION)
        // The coroutine stays suspended until the callback in performRequest resumes it with a
        // response or an exception.
        return suspendCancellableCoroutine { cancellableContinuation ->
            performRequest(request, cancellableContinuation)
        }
    }

    private fun performRequest(
        request: okhttp3.Request,
        cancellableContinuation: CancellableContinuation<DeviceActivationResponse>
    ) {
        httpClient.request(request) { result ->
            result.fold(
                onSuccess = {
                    try {
                        // A body that cannot be read as DeviceActivationResponse throws here and
                        // is reported through the same error path as a failed request.
                        val deviceActivationResponse =
                            Deserializer().fromResponse(it, DeviceActivationResponse::class.java)
                        cancellableContinuation.resumeWith(Result.success(deviceActivationResponse))
                        // The success event is published only after the caller has been resumed.
                        EventBus.publisher.publish(SuccessEventType.TRY_DEVICE_ACTIVATION)
                    } catch (exception : Exception) {
                        resumeWithException(cancellableContinuation, exception)
                    }
                }, onFailure = {
                    resumeWithException(cancellableContinuation, it)
                })
        }
    }

    private fun resumeWithException(
        cancellableContinuation: CancellableContinuation<DeviceActivationResponse>,
        error: Throwable
    ) {
        // A 400 response is replaced by a new DeviceActivationException, so the HTTP error itself
        // is not passed on. Any other error, including a deserialization failure, is wrapped as it
        // is.
        if (error is HttpResponseException && error.response.code == 400) {
            val deviceActivationException = DeviceActivationException()
            val exception = GloboIDConnectException(deviceActivationException)
            // This is the kotlin.coroutines extension, not the private method of the same name.
            cancellableContinuation.resumeWithException(exception)
            // Both branches publish the error event under the AUTHENTICATE_ERROR type.
            EventBus.publisher.publish(
                ErrorEvent(ErrorEventType.AUTHENTICATE_ERROR.value, deviceActivationException)
            )
        } else {
            val exception = GloboIDConnectException(error)
            cancellableContinuation.resumeWithException(exception)
            EventBus.publisher.publish(
                ErrorEvent(ErrorEventType.AUTHENTICATE_ERROR.value, error)
            )
        }
    }
}
