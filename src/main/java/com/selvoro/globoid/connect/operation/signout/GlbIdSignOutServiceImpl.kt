/*
 * Signs out a session by posting its access token to the GLBID sign-out endpoint, bridging
 * callback-based account and HTTP APIs into one suspending call. execute publishes the operation
 * event, reads the stored tokens, then either fails early or calls perform. Local state and
 * accounts are wiped through clearData on every path except a failed token read, and the
 * authentication mode is reset to GLBID. A failed HTTP call still resumes normally. Account and
 * token-read failures surface as GloboIDConnectException after an error event.
 */
package com.selvoro.globoid.connect.operation.signout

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
import com.selvoro.globoid.connect.core.networking.client.DeviceValidationHttpClient
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.client.HttpClientImpl
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.AuthenticationMode
import com.selvoro.globoid.connect.oauth.exception.NotAuthenticatedException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class GlbIdSignOutServiceImpl(
    private val accountService: AccountService,
    private val httpClient: HttpClient = DeviceValidationHttpClient(HttpClientImpl()),
    private val stateManager: StateManager,
    private val settings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings
) : SignOutService {
    override suspend fun execute() {
        EventBus.publisher.publish(OperationEventType.SIGN_OUT)

        // Suspends until one of the callbacks below resumes the continuation.
        return suspendCancellableCoroutine { continuation ->
            accountService.getGloboTokensFromAccount { result ->

                result.fold(
                    onFailure = { error ->
                        resumeWithException(continuation, error)
                    }, onSuccess = { tokens ->
                        if (tokens == null) {
                            // With no tokens there is nothing to revoke remotely, but local data
                            // is still wiped before failing.
                            clearData()
                            resumeWithException(continuation, NotAuthenticatedException())
                        } else {
                            perform(tokens, continuation)
                        }
                    }
                )
            }
        }
    }

    private fun perform(
        tokens: GloboIdConnectTokens,
        cancellableContinuation: CancellableContinuation<Unit>
    ) {
        // The header value joins type and token with a space, e.g. accessType "Bearer" and
        // accessToken "abc" give "Bearer abc".
        httpClient.request(request = Request.buildPost(
            uri = DevicesConfiguration(settings.environment).glbIdSignoutEndpoint(),
            headers = Headers.headersOf(
                "Authorization",
                "${tokens.accessType} ${tokens.accessToken}"
            )
        )) { result ->
            clearData()

            // A failed sign-out request still completes normally; only the error event is published
            result.fold(
                onSuccess = {
                    try {
                        // The caller is resumed before the success event is published. If either
                        // step throws, the exception goes through resumeWithException.
                        cancellableContinuation.resume(Unit)
                        EventBus.publisher.publish(SuccessEventType.SIGN_OUT)
                    } catch (e: Exception) {
                        resumeWithException(cancellableContinuation, e)
                    }
                },
                onFailure = { error ->
                    EventBus.publisher.publish(ErrorEvent(ErrorEventType.SIGN_OUT_ERROR.value, error))
                    cancellableContinuation.resume(Unit)
                }
            )

        }
    }

    /**
     * Order matters: clear() runs before the mode is written, so the restored GLBID mode survives
     * the wipe.
     */
    private fun clearData() {
        stateManager.clear()
        restoreAuthenticationModeDefinedEarlier()
        accountService.removeGloboAccounts()
    }

    /**
     * Stores GLBID under the simple name of AuthenticationMode in the state manager.
     */
    fun restoreAuthenticationModeDefinedEarlier() {
        stateManager.put(AuthenticationMode::class.java.simpleName, AuthenticationMode.GLBID)
    }

    /**
     * Publishes a SIGN_OUT_ERROR event, then fails the caller with the error wrapped in
     * GloboIDConnectException. It is used for token-read failures, missing tokens and exceptions
     * thrown in the success path.
     */
    fun resumeWithException(
        cancellableContinuation: CancellableContinuation<Unit>,
        error: Throwable
    ) {
        EventBus.publisher.publish(
            ErrorEvent(
                ErrorEventType.SIGN_OUT_ERROR.value,
                error
            )
        )
        cancellableContinuation.resumeWithException(GloboIDConnectException(error))
    }
}
