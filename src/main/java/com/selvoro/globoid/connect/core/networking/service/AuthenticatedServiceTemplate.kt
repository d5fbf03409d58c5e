/*
 * Base for authenticated calls that suspend until an HTTP response is turned into a T. execute
 * publishes the operation event and then asks the AccountService for tokens. perform adds an
 * Authorization header built from those tokens to the subclass's request, sends it through
 * httpClient, and resumes the coroutine with handleResponse's result. Every failure path, from
 * missing tokens to HTTP errors to exceptions in handleResponse, goes through resumeWithException,
 * which publishes an error event and wraps the cause in GloboIDConnectException. Subclasses supply
 * the request, the three event types and handleResponse.
 */
package com.selvoro.globoid.connect.core.networking.service

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.networking.error.InvalidRequestException
import com.selvoro.globoid.connect.oauth.exception.NotAuthenticatedException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Request
import okhttp3.Response

abstract class AuthenticatedServiceTemplate<T>(private val accountService: AccountService) {

    internal val httpClient = HttpClientProvider.provideHttpClient()

    /**
     * Read only when the tokens arrive, not when execute starts; a null value fails the call with
     * InvalidRequestException.
     */
    abstract var request: Request?

    abstract val operationEvent: OperationEventType
    abstract val successEvent: SuccessEventType
    abstract val errorEvent: ErrorEventType

    /**
     * Runs inside the HttpClient callback; anything it throws is caught in perform and reported as
     * an error.
     */
    abstract fun handleResponse(response: Response): T

    open suspend fun execute(): T {
        EventBus.publisher.publish(operationEvent)
        return suspendCancellableCoroutine { continuation ->
            accountService.getGloboTokensFromAccount { tokens ->
                tokens.fold(
                    {
                        // Null tokens with no error mean there is no signed-in account.
                        it?.let {
                            perform(it.accessType, it.accessToken, httpClient, continuation)
                        } ?: run {
                            resumeWithException(continuation, NotAuthenticatedException())
                        }
                    },
                    { error ->
                        resumeWithException(continuation, error)
                    }
                )
            }
        }
    }

    internal fun perform(
        accessType: String,
        accessToken: String,
        httpClient: HttpClient,
        cancellableContinuation: CancellableContinuation<T>
    ) {
        request?.let {
            httpClient.request(
                it.newBuilder()
                    .addHeader("Authorization", "$accessType $accessToken")
                    .build()
            ) { response ->
                response.fold(
                    {
                        try {
                            cancellableContinuation.resume(handleResponse(it))
                            // Published only after handleResponse succeeded and the caller was
                            // resumed.
                            EventBus.publisher.publish(successEvent)
                        } catch (error: Exception) {
                            resumeWithException(cancellableContinuation, error)
                        }
                    },
                    {
                        resumeWithException(cancellableContinuation, it)
                    }
                )
            }
        } ?: run {
            resumeWithException(cancellableContinuation, InvalidRequestException())
            return@run null
        }
    }

    open fun resumeWithException(cancellableContinuation: CancellableContinuation<T>, error: Throwable) {
        EventBus.publisher.publish(ErrorEvent(errorEvent.value, error))
        // The error event is still published for a completed or cancelled continuation, but
        // resuming is skipped in that case.
        if (cancellableContinuation.isActive) {
            cancellableContinuation.resumeWithException(GloboIDConnectException(error))
        }
    }
}
