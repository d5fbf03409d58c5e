/*
 * Fetches a client's terms-of-use text over HTTP and returns it from a suspending call. execute
 * builds the endpoint from the configured environment and publishes an operation event. It then
 * suspends on a cancellable continuation while the callback-based HTTP client runs a GET. The
 * callback resumes the caller with a non-empty body. Every failure instead goes through
 * resumeWithException, which publishes an error event and wraps the cause in
 * GloboIDConnectException.
 */
package com.selvoro.globoid.connect.devices.termsofuse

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
import com.selvoro.globoid.connect.core.networking.error.InvalidResponseBodyException
import com.selvoro.globoid.connect.devices.DevicesConfiguration

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Response

/**
 * By default, settings come from the global settings instance and the client from the
 * device-validation provider; both can be passed in instead.
 */
internal class TermsOfUseServiceImpl(
    private val globoIDSettings: GloboIdConnectSettings = GloboIdSettingsInstance.getGloboIdSettings(),
    private val httpClient: HttpClient = HttpClientProvider.provideDeviceValidationHttpClient()
) : TermsOfUseService {

    override suspend fun execute(clientId: String) : String {
        val configuration = DevicesConfiguration(globoIDSettings.environment)
        val uri = configuration.termsOfUseEndpoint(clientId)
        // This is published before the request starts, so it is emitted even when the fetch later
        // fails.
        EventBus.publisher.publish(OperationEventType.FETCH_TERMS_OF_USE)
        return suspendCancellableCoroutine { continuation ->
            val request = Request.buildGet(uri)
            performFetchPrivacyPolicyRequest(httpClient = httpClient, request = request, continuation = continuation)
        }
    }

    private fun performFetchPrivacyPolicyRequest(httpClient: HttpClient,
                                                 request: okhttp3.Request,
                                                 continuation: CancellableContinuation<String>) {
        httpClient.request(request) { apiResult ->
            val error = apiResult.exceptionOrNull()
            // Transport failures resume the caller right away, and the early return keeps the
            // continuation from being resumed a second time.
            if (error != null) {
                resumeWithException(continuation, error)
                return@request
            }
            // A failure while reading the body is caught here and reported as a failure instead of
            // escaping the callback.
            try {
                val response = apiResult.getOrThrow()
                deserializeResponse(continuation, response)
            } catch (e: Exception) {
                resumeWithException(continuation, e)
            }
        }
    }

    // A missing or empty body is reported as an invalid response.
    private fun deserializeResponse(continuation: CancellableContinuation<String>,
                                    response: Response) {
        val privacyPolicy = response.body?.string()
        // Both a missing body and an empty string end in InvalidResponseBodyException, so only
        // non-empty text reaches the caller.
        if (privacyPolicy == null) {
            val error = InvalidResponseBodyException()
            resumeWithException(continuation, error)
        } else if (privacyPolicy.isNotEmpty()) {
            continuation.resume(privacyPolicy)
            EventBus.publisher.publish(SuccessEventType.FETCH_TERMS_OF_USE)
        } else {
            val error = InvalidResponseBodyException()
            resumeWithException(continuation, error)
        }
    }

    /**
     * The error event carries the original error, while the caller receives it wrapped in
     * GloboIDConnectException.
     */
    private fun resumeWithException(continuation: CancellableContinuation<String>, error: Throwable) {
        val errorEvent = ErrorEvent(ErrorEventType.FETCH_TERMS_OF_USE_ERROR.value, error)
        EventBus.publisher.publish(errorEvent)
        val throwable = GloboIDConnectException(error)
        continuation.resumeWithException(throwable)
    }
}
