/*
 * Signs a user in with a client id, username and password by posting a form to the environment's
 * sign-in endpoint and returning the parsed tokens. execute builds the scope list, publishes an
 * operation event and suspends on a cancellable continuation. performSignInRequest sends the
 * request through the callback-based HttpClient and resumes that continuation from inside the
 * callback. On success the caller gets the tokens, and then success analytics and monitoring
 * events are sent; each failure path goes through resumeWithException, which records the error and
 * resumes with a GloboIDConnectException wrapping the cause.
 */
package com.selvoro.globoid.connect.devices.signinpassword

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.model.GloboIDConnectScopes
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.networking.error.InvalidResponseBodyException
import com.selvoro.globoid.connect.core.serialization.GloboIdTokenDeserializerFactory
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.selvoro.globoid.connect.devices.signinpassword.dto.SignInPasswordRequest
import com.selvoro.globoid.connect.events.data.model.MonitoringAction
import com.selvoro.globoid.connect.events.domain.usecase.SendEventUseCase
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.RequestBody
import okhttp3.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class SignInPasswordServiceImpl(
    private val httpClient: HttpClient = HttpClientProvider.provideDeviceValidationHttpClient(),
    private val globoIDSettings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    private val sendEvent: SendEventUseCase,
) : SignInPasswordService {

    override suspend fun execute(
        clientId: String,
        username: String,
        password: String,
        scopes: List<String>?
    ): GloboIdConnectTokens {
        // The three base scopes always come first and caller scopes are appended without removing
        // duplicates, so passing one of them again sends it twice; null scopes leaves only the
        // three.
        val completeScopes = mutableListOf(
            GloboIDConnectScopes.OPEN_ID.value,
            GloboIDConnectScopes.PROFILE.value,
            GloboIDConnectScopes.GLBID.value
        )
        scopes?.let {
            completeScopes.addAll(it)
        }
        // This is published before any request is made, so every attempt emits it even if it later
        // fails or is cancelled.
        EventBus.getPublisher().publish(
            OperationEventType.SIGN_IN_WITH_PASSWORD
        )
        // Bridges the callback API to suspension: the caller stays suspended until the HTTP
        // callback resumes this continuation, and the request is serialized as a form body first.
        return suspendCancellableCoroutine { continuation ->
            performSignInRequest(
                httpClient = httpClient,
                requestBody = Serializer().toForm(
                    SignInPasswordRequest(
                        clientId,
                        username,
                        password,
                        completeScopes
                    )
                ),
                cancellableContinuation = continuation
            )
        }
    }

    private fun performSignInRequest(
        httpClient: HttpClient,
        requestBody: RequestBody,
        cancellableContinuation: CancellableContinuation<GloboIdConnectTokens>
    ) {
        val url = DevicesConfiguration(globoIDSettings.environment).signInEndpoint()
        val request = Request.buildPost(url, requestBody)

        // A transport failure arrives in onFailure, while any received response goes to onSuccess
        // and is parsed there.
        httpClient.request(request) { result ->
            result.fold(
                onSuccess = { response ->
                    try {
                        val responseTokens = deserializeResponse(response)
                        // The tokens reach the caller before the success event is published and
                        // the monitoring event is sent.
                        cancellableContinuation.resume(responseTokens)
                        EventBus.getPublisher().publish(
                            SuccessEventType.SIGN_IN_WITH_PASSWORD
                        )
                        sendEvent(
                            action = MonitoringAction.authenticate,
                            resultInfo = "Success"
                        )
                    } catch (e: JsonSyntaxException) {
                        // Malformed JSON is reported as InvalidResponseBodyException rather than
                        // as the parser's exception, matching the null-result case below.
                        resumeWithException(cancellableContinuation, InvalidResponseBodyException())
                    } catch (e: Exception) {
                        // This also catches the InvalidResponseBodyException that
                        // deserializeResponse throws when parsing yields null.
                        resumeWithException(cancellableContinuation, e)
                    }
                },
                onFailure = { exception ->
                    resumeWithException(cancellableContinuation, exception)
                }
            )
        }
    }

    /**
     * The whole body is read as a string and parsed with the token deserializer; a null parse
     * result is turned into InvalidResponseBodyException.
     */
    private fun deserializeResponse(response: Response): GloboIdConnectTokens {
        val globoIdTokenResponseDeserializer = GloboIdTokenDeserializerFactory.globoIdTokenResponseDeserializer()
        val responseTokens: GloboIdConnectTokens = globoIdTokenResponseDeserializer.fromJson(
            response.body()?.string(),
            GloboIdConnectTokens::class.java
        ) ?: throw InvalidResponseBodyException()
        return responseTokens
    }

    /**
     * The error event carries the original throwable, the monitoring text is "Failure: " plus its
     * message (for example "Failure: null" when the message is null), and the continuation
     * receives GloboIDConnectException wrapping it.
     */
    private fun resumeWithException(
        cancellableContinuation: CancellableContinuation<GloboIdConnectTokens>,
        exception: Throwable
    ) {
        EventBus.getPublisher().publish(
            ErrorEvent(
                errorType = ErrorEventType.AUTHENTICATE_ERROR.value,
                throwable = exception
            )
        )
        sendEvent(
            action = MonitoringAction.authenticate,
            resultInfo = "Failure: " + exception.message
        )
        cancellableContinuation.resumeWithException(
            GloboIDConnectException(exception)
        )
    }
}
