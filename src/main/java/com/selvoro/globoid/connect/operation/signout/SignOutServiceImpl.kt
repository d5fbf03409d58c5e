/*
 * Signs out through the OpenID end-session endpoint. It reads the stored tokens, builds a form
 * with the client ID, ID token and refresh token, and posts it with the glbId as a GLBID cookie.
 * The flow mirrors the GLBID variant: an operation event comes first, and missing tokens wipe
 * local data and fail with NotAuthenticatedException. Any HTTP result wipes local data and resumes
 * the caller normally, publishing an error event on failure. Unlike the GLBID variant, clearData
 * leaves no authentication mode behind. Token-read and success-path exceptions reach the caller
 * wrapped in GloboIDConnectException.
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
import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.client.HttpClientImpl
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.oauth.exception.NotAuthenticatedException
import com.selvoro.globoid.connect.oauth.networking.oauth.OAuthHTTPService
import com.selvoro.globoid.connect.oauth.networking.oauth.OAuthHTTPServiceImpl
import com.selvoro.globoid.connect.oauth.openid.OpenIdConfiguration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class SignOutServiceImpl(
    private val accountService: AccountService,
    private val oAuthHTTPService: OAuthHTTPService = OAuthHTTPServiceImpl(HttpClientImpl()),
    private val stateManager: StateManager,
    private val settings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings
) : SignOutService {
    override suspend fun execute() {
        EventBus.publisher.publish(OperationEventType.SIGN_OUT)

        // Converts the callback chain into a suspension that ends when perform or
        // resumeWithException resumes it.
        return suspendCancellableCoroutine { continuation ->
            accountService.getGloboTokensFromAccount { result ->

                result.fold(
                    onFailure = { error ->
                        resumeWithException(continuation, error)
                    }, onSuccess = { tokens ->
                        if (tokens == null) {
                            // Missing tokens still wipe state and accounts, so a half-signed-in
                            // session does not remain.
                            clearData()
                            resumeWithException(continuation, NotAuthenticatedException())
                        } else {
                            // The client ID comes from settings and both tokens from the stored
                            // account. The glbId travels separately as a cookie, not in the form.
                            perform(
                                signOutRequest = SignOutRequest(
                                    clientId = settings.clientID,
                                    idToken = tokens.idToken,
                                    refreshToken = tokens.refreshToken
                                ),
                                glbId = tokens.glbId,
                                continuation
                            )
                        }
                    }
                )
            }
        }
    }

    private fun perform(
        signOutRequest: SignOutRequest,
        glbId: String?,
        cancellableContinuation: CancellableContinuation<Unit>
    ) {
        // The form goes to the end-session endpoint for the configured environment. String
        // templating renders a null glbId as the text GLBID=null.
        oAuthHTTPService.request(request = Request.buildPost(
            uri = OpenIdConfiguration(settings.environment).endSessionEndpoint,
            payload = Serializer().toForm(signOutRequest),
            headers = Headers.headersOf("Cookie", "GLBID=${glbId}")
        )) { result ->
            clearData()

            // A failed sign-out request still completes normally; only the error event is published
            result.fold(
                onSuccess = {
                    try {
                        // The caller is resumed first and the success event is published
                        // afterwards. If either step throws, the exception goes through
                        // resumeWithException.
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
     * It only clears state and removes accounts, so a stored authentication mode is not rewritten
     * here.
     */
    private fun clearData() {
        stateManager.clear()
        accountService.removeGloboAccounts()
    }

    /**
     * Reports the error as a SIGN_OUT_ERROR event, then resumes the caller with it wrapped in
     * GloboIDConnectException.
     */
    fun resumeWithException(
        cancellableContinuation: CancellableContinuation<Unit>,
        error: Throwable
    ) {
        EventBus.publisher.publish(
            ErrorEvent(
                ErrorEventType.SIGN_OUT_ERROR.value, error
            )
        )
        cancellableContinuation.resumeWithException(GloboIDConnectException(error))
    }
}
