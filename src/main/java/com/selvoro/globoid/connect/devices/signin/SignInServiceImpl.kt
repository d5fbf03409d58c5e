/*
 * Signs a user in with email and password: it adds the default scopes, form-encodes the request,
 * posts it to the sign-in endpoint for the configured environment and suspends until the HTTP
 * callback answers. On success the tokens are stored through AccountService, a success event is
 * published and the coroutine resumes with them. Failures in the callback go through
 * resumeWithException, which publishes an error event and wraps the error in
 * GloboIDConnectException.
 */
package com.selvoro.globoid.connect.devices.signin

import com.selvoro.globoid.connect.account.storage.AccountService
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
import com.selvoro.globoid.connect.core.serialization.GloboIdTokenDeserializerFactory
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.selvoro.globoid.connect.devices.signin.dto.SignInRequest
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.exception.InvalidResponseBodyException
import com.selvoro.globoid.connect.model.GloboIDConnectScopes
import com.selvoro.globoid.connect.model.GloboIdConnectTokens
import com.google.gson.JsonSyntaxException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.RequestBody
import okhttp3.Response

internal class SignInServiceImpl internal constructor(
    private val accountService: AccountService,
    private val httpClient: HttpClient = HttpClientProvider.provideDeviceValidationHttpClient(),
    private val globoIDSettings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings
) : SignInService {

    override suspend fun execute(
        clientId: String,
        email: String,
        password: String,
        scopes: List<String>?
    ): GloboIdConnectTokens {
        // The default scopes always come first, and caller scopes are appended without removing
        // duplicates, so passing openid sends it twice; a null list adds nothing.
        val newScopes = mutableListOf(
            GloboIDConnectScopes.OPEN_ID.value,
            GloboIDConnectScopes.PROFILE.value,
            GloboIDConnectScopes.GLBID.value
        )
        scopes?.let { newScopes.addAll(it) }

        EventBus.publisher.publish(OperationEventType.SIGN_IN_WITH_PASSWORD)

        // The body is built inside this block; if serialization throws, the exception leaves
        // execute directly, with no error event and no GloboIDConnectException wrapping.
        return suspendCancellableCoroutine { continuation ->
            val body = Serializer().toForm(SignInRequest(clientId, email, password, newScopes))
            performSignInRequest(
                httpClient,
                body,
                continuation
            )
        }
    }

    private fun performSignInRequest(
        httpClient: HttpClient,
        requestBody: RequestBody,
        continuation: CancellableContinuation<GloboIdConnectTokens>
    ) {
        val devicesConfiguration = DevicesConfiguration(globoIDSettings.environment)
        val request = Request.buildPost(devicesConfiguration.signInEndpoint(), requestBody)
        httpClient.request(request) { result: Result<Response> ->
            result.exceptionOrNull()?.let {
                // A transport failure resumes with the error, and return@request leaves the
                // callback, so the !! below is only reached when the result holds a response.
                resumeWithException(continuation, it)
                return@request
            }
            val response = result.getOrNull()!!
            try {
                val tokens = deserializeResponse(response)
                // The caller is resumed only after the account is stored, so a storage failure
                // reaches it as an error.
                accountService.addAccountFromGloboTokens(tokens)
                EventBus.publisher.publish(SuccessEventType.SIGN_IN_WITH_PASSWORD)
                continuation.resume(tokens)
            } catch (jsonException: JsonSyntaxException) {
                // Malformed JSON becomes InvalidResponseBodyException; this catch must stay before
                // the general one, which would otherwise take it.
                resumeWithException(continuation, InvalidResponseBodyException())
            } catch (exception: Exception) {
                // Catches a null body from deserializeResponse and storage failures; in both cases
                // no success event has been published.
                resumeWithException(continuation, exception)
            }
        }
    }

    private fun deserializeResponse(response: Response): GloboIdConnectTokens {
        val gson = GloboIdTokenDeserializerFactory.globoIdTokenResponseDeserializer()
        // A missing body passes null to fromJson, which Gson answers with null, and that becomes
        // InvalidResponseBodyException; an empty body gives the same result.
        return gson.fromJson(response.body?.string(), GloboIdConnectTokens::class.java)
            ?: throw InvalidResponseBodyException()
    }

    private fun resumeWithException(
        continuation: CancellableContinuation<GloboIdConnectTokens>,
        error: Throwable
    ) {
        EventBus.publisher.publish(ErrorEvent(ErrorEventType.AUTHENTICATE_ERROR.value, error))
        // Callback failures reach the caller as GloboIDConnectException built from the original
        // error.
        continuation.resumeWithException(GloboIDConnectException(error))
    }
}
