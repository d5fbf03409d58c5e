/*
 * Fetches the user profile from the OpenID userinfo endpoint and keeps it in the StateManager.
 * execute builds a GET authorized with the token type and the access token, then bridges the
 * callback-style HttpClient into a suspend call. On success the parsed user is stored and
 * returned. On failure an error event is published and the cause is wrapped in
 * GloboIDConnectException.
 */
package com.selvoro.globoid.connect.operation.userinfo

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.serialization.GloboIDUserDeserializer
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.oauth.openid.OpenIdConfiguration
import com.google.gson.GsonBuilder
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * GET of the OIDC userinfo endpoint with the access token; the user read is stored as the
 * signed-in user (storedUser).
 */
internal class UserInfoServiceImpl(
    private val settings: GloboIdConnectSettings,
    private val stateManager: StateManager,
    private val httpClient: HttpClient
) : UserInfoService {

    override suspend fun execute(tokens: GloboIdConnectTokens): GloboIDUser {
        EventBus.publisher.publish(OperationEventType.USER_INFO)
        // The Authorization header is "<accessType> <accessToken>", for example "Bearer abc" when
        // accessType is Bearer.
        val request = Request.buildGet(
            OpenIdConfiguration(settings.environment).userInfoEndpoint,
            Headers.headersOf("Authorization", "${tokens.accessType} ${tokens.accessToken}")
        )
        // Suspends until the HTTP callback below resumes the coroutine with the user or with the
        // error.
        return suspendCancellableCoroutine { continuation ->
            httpClient.request(request) { result ->
                try {
                    val response = result.getOrThrow()
                    // A new Gson with the custom user deserializer is built for each response. A
                    // null or empty body parses to null and is turned into an error.
                    val user = GsonBuilder()
                        .registerTypeAdapter(GloboIDUser::class.java, GloboIDUserDeserializer())
                        .create()
                        .fromJson(response.body?.string(), GloboIDUser::class.java)
                        ?: throw IllegalStateException("userinfo: empty body")
                    // Stored under the class's simple name before resuming, so the user is already
                    // in state when the caller continues.
                    stateManager.put(GloboIDUser::class.java.simpleName, user)
                    EventBus.publisher.publish(SuccessEventType.USER_INFO)
                    continuation.resume(user)
                } catch (error: Exception) {
                    EventBus.publisher.publish(ErrorEvent(ErrorEventType.USER_INFO_ERROR.value, error))
                    // The isActive check skips resuming a coroutine that is no longer active; the
                    // error event above is published either way.
                    if (continuation.isActive) continuation.resumeWithException(GloboIDConnectException(error))
                }
            }
        }
    }
}
