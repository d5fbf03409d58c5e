/*
 * Signs in with a GLBID value for a service id by turning the callback-based HttpClient into a
 * suspend call. The call publishes an operation event, then suspends until the HTTP callback
 * resumes it. On success it resumes with the deserialized response and then publishes a success
 * event. On any failure it publishes an error event and resumes with a GloboIDConnectException.
 * The client and settings can be injected, with the shared defaults used otherwise.
 */
package com.selvoro.globoid.connect.devices.glbidsignin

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
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.selvoro.globoid.connect.devices.glbidsignin.dto.GlbIdSignInResponse

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Headers

internal class GlbIdSignInServiceImpl(
    private val httpClient: HttpClient =
        HttpClientProvider.provideDeviceValidationHttpClient(),
    private val globoIDSettings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings
) : GlbIdSignInService {

    override suspend fun execute(serviceId: Int, glbId: String): GlbIdSignInResponse {
        EventBus.publisher.publish(OperationEventType.SIGN_IN_WITH_GLBID)
        // The coroutine stays suspended until performGlbIdSignInRequest's callback resumes the
        // continuation.
        return suspendCancellableCoroutine { cancellableContinuation ->
            performGlbIdSignInRequest(serviceId, glbId, httpClient, cancellableContinuation)
        }
    }

    private fun performGlbIdSignInRequest(
        serviceId: Int,
        glbId: String,
        httpClient: HttpClient,
        cancellableContinuation: CancellableContinuation<GlbIdSignInResponse>
    ) {
        val deviceConfiguration = DevicesConfiguration(globoIDSettings.environment)
        val url = deviceConfiguration.glbIdSignInEndpoint(serviceId)
        // The GLBID value travels as a request header, not in the URL.
        val request = Request.buildPost(url, headers = Headers.headersOf("GLBID", glbId))
        httpClient.request(request) { result ->
            if (result.isSuccess) {
                // Deserializing inside the try means a malformed body resumes the caller with an
                // exception instead of throwing out of the HTTP callback. The success event is
                // published only after parsing has succeeded.
                try {
                    cancellableContinuation.resumeWith(
                        Result.success(
                            Deserializer().fromResponse(result.getOrThrow(), GlbIdSignInResponse::class.java)
                        )
                    )
                    EventBus.publisher.publish(SuccessEventType.SIGN_IN_WITH_GLBID)
                } catch (exception: Exception) {
                    resumeWithException(cancellableContinuation, exception)
                }
            } else {
                // A failed Result always holds an exception, so the non-null assertion cannot fail
                // here.
                resumeWithException(cancellableContinuation, result.exceptionOrNull()!!)
            }
        }
    }

    /**
     * Publishes the original error for analytics. It then wraps the error in
     * GloboIDConnectException, so callers see a single exception type.
     */
    fun resumeWithException(
        cancellableContinuation: CancellableContinuation<GlbIdSignInResponse>,
        error: Throwable
    ) {
        EventBus.publisher.publish(ErrorEvent(ErrorEventType.SIGN_IN_WITH_GLBID.value, error))
        cancellableContinuation.resumeWith(
            Result.failure(GloboIDConnectException(error))
        )
    }
}
