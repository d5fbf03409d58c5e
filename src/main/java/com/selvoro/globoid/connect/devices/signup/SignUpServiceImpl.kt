/*
 * Signs a user up against the standard sign-up endpoint and stores the returned tokens as an
 * account, turning the callback-based HTTP client into a suspending call. execute publishes the
 * start event and suspends; performSignUpRequest posts the serialized request and, in the
 * callback, parses tokens with deserializeResponse, stores them, publishes success and resumes.
 * Each failure on that path goes through resumeWithException, which publishes an error event and
 * resumes with a wrapped exception.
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
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.networking.error.InvalidResponseBodyException
import com.selvoro.globoid.connect.core.serialization.GloboIdTokenDeserializerFactory
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.selvoro.globoid.connect.devices.signup.dto.SignUpRequest
import com.google.gson.JsonSyntaxException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.RequestBody
import okhttp3.Response

class SignUpServiceImpl(
    private val globoIDSettings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    private val httpClient: HttpClient = HttpClientProvider.provideDeviceValidationHttpClient(),
    private val accountService: AccountService
) : SignUpService {

    /**
     * Suspends until the HTTP callback resumes; an exception from Serializer().toRequest escapes
     * the block directly, without an error event or wrapping.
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
        val signUpUri = DevicesConfiguration(globoIDSettings.environment).signUpEndpoint()

        val post: Request = Request.buildPost(signUpUri, requestBody)

        httpClient.request(post) { result ->
            result.fold(onSuccess = {
                try {
                    // Unlike the GLBID variant, the body is parsed straight into
                    // GloboIdConnectTokens by a dedicated token deserializer.
                    val getTokensResponse = deserializeResponse(it)
                    accountService.addAccountFromGloboTokens(getTokensResponse)
                    EventBus.publisher.publish(SuccessEventType.SIGN_UP_WITH_PASSWORD)
                    cancellableContinuation.resume(Unit)
                } catch (error: JsonSyntaxException) {
                    // Malformed JSON is reported as InvalidResponseBodyException, dropping the
                    // parser's own exception.
                    resumeWithException(cancellableContinuation, InvalidResponseBodyException())
                } catch (error: Exception) {
                    // Anything else, including the InvalidResponseBodyException thrown by
                    // deserializeResponse or an error while storing the account, is passed on
                    // unchanged before wrapping.
                    resumeWithException(cancellableContinuation, error)
                }
            }, onFailure = {
                resumeWithException(cancellableContinuation, it)
            })
        }
    }

    private fun deserializeResponse(response: Response): GloboIdConnectTokens {
        val gsonDeserializer = GloboIdTokenDeserializerFactory.globoIdTokenResponseDeserializer()
        // string() reads and consumes the OkHttp body, so it can be read only once; a missing body
        // passes null to the parser, and a null result becomes InvalidResponseBodyException.
        return gsonDeserializer.fromJson(response.body()?.string(), GloboIdConnectTokens::class.java)
            ?: throw InvalidResponseBodyException()
    }

    private fun resumeWithException(
        cancellableContinuation: CancellableContinuation<Unit>,
        error: Throwable?
    ) {
        EventBus.publisher.publish(ErrorEvent(ErrorEventType.AUTHENTICATE_ERROR.value, error))
        // Every failure reaches the caller as GloboIDConnectException holding the original cause.
        cancellableContinuation.resumeWithException(GloboIDConnectException(error))
    }
}
