/*
 * Signs a user up against the GLBID sign-up endpoint and stores the returned tokens as an account,
 * turning the callback-based HTTP client into a suspending call. execute publishes the start
 * event, serializes the request and suspends while performSignUpRequest posts it. The HTTP
 * callback then either parses, stores, publishes success and resumes, or sends the failure through
 * resumeWithException, which publishes an error event and resumes with a wrapped exception.
 */
package com.selvoro.globoid.connect.devices.signup

import com.selvoro.globoid.connect.account.storage.AccountService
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
import com.selvoro.globoid.connect.devices.glbidsignin.dto.GlbIdSignInResponse
import com.selvoro.globoid.connect.devices.glbidsignin.dto.getTokens
import com.selvoro.globoid.connect.devices.signup.dto.SignUpRequest

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.RequestBody

class GlbidSignUpServiceImpl(
    private val globoIDSettings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    private val httpClient: HttpClient = HttpClientProvider.provideDeviceValidationHttpClient(),
    private val accountService: AccountService
) : SignUpService {

    /**
     * Returns only after the HTTP callback resumes the continuation; an exception from
     * Serializer().toRequest is thrown straight out of the block, so it reaches the caller
     * unwrapped and without an error event.
     */
    override suspend fun execute(signUpRequest: SignUpRequest) {
        EventBus.publisher.publish(OperationEventType.SIGN_UP_WITH_PASSWORD)
        return suspendCancellableCoroutine { continuation ->
            performSignUpRequest(
                httpClient,
                Serializer().toRequest(signUpRequest),
                continuation
            )
        }
    }

    private fun performSignUpRequest(
        httpClient: HttpClient,
        requestBody: RequestBody,
        cancellableContinuation: CancellableContinuation<Unit>
    ) {
        // The URL is derived from the configured environment, so the settings passed in decide
        // where the sign-up is posted.
        val signUpUri = DevicesConfiguration(globoIDSettings.environment).glbIdSignUpEndpoint()

        val post: Request = Request.buildPost(signUpUri, requestBody)

        httpClient.request(post) { result ->
            result.fold(onSuccess = {
                try {
                    // The sign-up reply is read with the sign-in response shape and converted with
                    // getTokens; any parse or storage error falls into the catch below.
                    val dto = Deserializer().fromResponse(it, GlbIdSignInResponse::class.java)
                    accountService.addAccountFromGloboTokens(dto.getTokens())
                    // Success is reported only after the account has been stored.
                    EventBus.publisher.publish(SuccessEventType.SIGN_UP_WITH_PASSWORD)
                    cancellableContinuation.resume(Unit)
                } catch (e: Exception) {
                    resumeWithException(cancellableContinuation, e)
                }
            }, onFailure = {
                resumeWithException(cancellableContinuation, it)
            })
        }
    }

    private fun resumeWithException(
        cancellableContinuation: CancellableContinuation<Unit>,
        error: Throwable?
    ) {
        EventBus.publisher.publish(ErrorEvent(ErrorEventType.AUTHENTICATE_ERROR.value, error))
        // Callers of execute receive failures from this path as GloboIDConnectException wrapping
        // the original error.
        cancellableContinuation.resumeWithException(GloboIDConnectException(error))
    }
}
