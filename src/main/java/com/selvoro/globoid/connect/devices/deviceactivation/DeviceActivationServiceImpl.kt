/*
 * Exchanges a device activation request for tokens over HTTP. execute builds a form-encoded POST
 * to the activation endpoint for the configured environment and publishes an attempt event. It
 * then suspends until the callback in performRequest resumes the coroutine. performRequest adds a
 * TYPE-AUTH header carrying the authentication mode, deserializes a successful body and reports
 * success to the event bus and the monitoring use case. Failures from the HTTP call and from
 * deserialization both go through resumeWithException. That method wraps the error in
 * GloboIDConnectException, publishes an error event and sends a failure monitoring event.
 */
package com.selvoro.globoid.connect.devices.deviceactivation

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.selvoro.globoid.connect.devices.deviceactivation.dto.DeviceActivationRequest
import com.selvoro.globoid.connect.devices.deviceactivation.dto.DeviceActivationResponse
import com.selvoro.globoid.connect.devices.deviceactivation.exception.DeviceActivationException
import com.selvoro.globoid.connect.events.data.model.MonitoringAction
import com.selvoro.globoid.connect.events.domain.usecase.SendEventUseCase
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.AuthenticationMode

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Request

/**
 * connectSetting and httpClient default to the global settings and the provided client, and both
 * are resolved once, when the instance is built.
 */
class DeviceActivationServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.getGloboIdSettings(),
    private val authenticationMode: AuthenticationMode?,
    val httpClient: HttpClient = HttpClientProvider.provideHttpClient(),
    private val sendEvent: SendEventUseCase
) : DeviceActivationService {

    companion object {
        /**
         * The name of the header that carries the authentication mode on each activation request.
         */
        const val TYPE_AUTH_HEADER = "TYPE-AUTH"
    }

    override suspend fun execute(deviceActivationRequest: DeviceActivationRequest): DeviceActivationResponse {
        // The endpoint comes from the environment in connectSetting, which was captured when the
        // instance was built.
        val uri = DevicesConfiguration(connectSetting.environment).deviceActivationEndpoint()
        val serialized = Serializer().toForm(deviceActivationRequest)
        val request = com.selvoro.globoid.connect.core.networking.Request.buildPost(uri, serialized)

        // The attempt is published before any network work, so it is counted even when the request
        // later fails.
        EventBus.publisher.publish(OperationEventType.TRY_DEVICE_ACTIVATION)
        // The caller stays suspended until performRequest's callback calls resume or
        // resumeWithException on cont.
        return suspendCancellableCoroutine { cont ->
            performRequest(request, cont)
        }
    }

    private fun performRequest(
        request: Request,
        cont: CancellableContinuation<DeviceActivationResponse>
    ) {
        // The header goes onto a rebuilt copy of the request. If authenticationMode is null,
        // Kotlin's toString sends the text "null" as the header value.
        httpClient.request(
            request
                .newBuilder()
                .addHeader(TYPE_AUTH_HEADER, authenticationMode.toString())
                .build()
        ) { res ->

            res.fold(
                onSuccess = { it ->
                    try {
                        // If deserialization throws, the catch below sends the exception down the
                        // same failure path as a network error.
                        val deviceActivationResponse =
                            Deserializer().fromResponse(it, DeviceActivationResponse::class.java)
                        EventBus.publisher.publish(SuccessEventType.TRY_DEVICE_ACTIVATION)
                        // Success goes to both the event bus and the monitoring use case before
                        // the caller is resumed with the response.
                        sendEvent(MonitoringAction.authenticate, "Success")
                        cont.resume(deviceActivationResponse)
                    } catch (exception: Exception) {
                        resumeWithException(cont, exception)
                    }
                },
                onFailure = {
                    resumeWithException(cont, it)
                }
            )
        }
    }

    /**
     * Each call resumes cont exactly once with a GloboIDConnectException and publishes an
     * AUTHENTICATE_ERROR event. For an HTTP 400, the event carries the new
     * DeviceActivationException; otherwise it carries the original throwable.
     */
    private fun resumeWithException(
        cont: CancellableContinuation<DeviceActivationResponse>,
        throwable: Throwable
    ){
        // A 400 response means the activation itself was rejected
        if(throwable is HttpResponseException && throwable.response.code() == 400)
               // The HttpResponseException itself is not wrapped here; only its message reaches
               // the monitoring event below.
               DeviceActivationException().also {
                cont.resumeWithException(GloboIDConnectException(it))
                EventBus.publisher.publish(ErrorEvent(ErrorEventType.AUTHENTICATE_ERROR.value, it))
            }
        else{
            cont.resumeWithException(GloboIDConnectException(throwable))
            EventBus.publisher.publish(ErrorEvent(ErrorEventType.AUTHENTICATE_ERROR.value, throwable))
        }
        // This runs after either branch and uses the original throwable's message, so a throwable
        // with no message gives "Failure: null".
        sendEvent(MonitoringAction.authenticate, "Failure: ${throwable.message}")
    }
}
