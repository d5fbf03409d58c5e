/*
 * Talks to the tracking backend over HTTP by turning the callback-based HttpClient into suspend
 * functions. Each public call builds a GET or POST with a JSON content type against a fixed base
 * URL. It then hands the request to performRequest, which waits for the client callback and
 * resumes the suspended caller with the deserialized body or the failure. Both calls share the one
 * client passed in, which defaults to the one from HttpClientProvider.
 */
package com.selvoro.globoid.connect.events.data.service

import android.net.Uri

import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.events.data.model.EventParameters
import com.selvoro.globoid.connect.events.data.model.MonitoringAction
import com.selvoro.globoid.connect.events.data.model.ShouldTrackResponse

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Headers

internal class EventServiceImpl(
    private val httpClient: HttpClient = HttpClientProvider.provideHttpClient()
) : EventService {

    private val baseUrl = "https://tracking-api.example"

    /**
     * This is plain string concatenation with no separator added, so the path supplies its own
     * leading slash; for glbId abc, shouldTrack asks for the base followed by /track/abc.
     */
    private fun endpoint(path: String) = Uri.parse(baseUrl + path)

    override suspend fun shouldTrack(glbId: String): ShouldTrackResponse =
        suspendCancellableCoroutine { cancellableContinuation ->
            val request = Request.buildGet(uri = endpoint("/track/$glbId"), headers = Headers.headersOf("Content-Type", "application/json"))
            performRequest<ShouldTrackResponse>(request, cancellableContinuation)
        }

    override suspend fun sendEvent(
        action: MonitoringAction,
        message: String?,
        parameters: EventParameters
    ) =
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            val request = Request.buildPost(
                uri = endpoint("/send/event"),
                payload = Serializer().toRequest(parameters),
                headers = Headers.headersOf("Content-Type", "application/json")
            )
            // The response body is still deserialized with Unit as the target type, and a failure
            // in that step resumes with an exception.
            performRequest<Unit>(request, cancellableContinuation)
        }

    // Resumes with the deserialized body; failures are printed and resume the continuation with the exception.
    private inline fun <reified T> performRequest(
        request: okhttp3.Request,
        cancellableContinuation: CancellableContinuation<T>
    ) {
        // The client reports through a callback that may run after this function has returned; the
        // continuation stays suspended until one of the branches below resumes it.
        httpClient.request(request) { response: Result<okhttp3.Response?> ->
            response.onSuccess { successfulResponse: okhttp3.Response? ->
                try {
                    // T::class.java is available only because the function is inline with a
                    // reified T, so each call site passes its own target class.
                    cancellableContinuation.resume(
                        Deserializer().fromResponse(successfulResponse, T::class.java)
                    )
                } catch (ex: Exception) {
                    print(ex)
                    cancellableContinuation.resumeWithException(ex)
                }
            }.onFailure { failure: Throwable ->
                print(failure)
                cancellableContinuation.resumeWithException(failure)
            }
        }
    }
}
