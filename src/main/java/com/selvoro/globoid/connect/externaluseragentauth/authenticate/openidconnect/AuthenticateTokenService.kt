/*
 * Exchanges a completed external-user-agent authorization for tokens and reports the outcome
 * through a Result callback. When the auth state holds an authorization response, a token request
 * is sent, and its reply updates the state. That state is saved to the StateManager before the
 * callback runs. Without a response, a stored authorization exception becomes an OAuth error;
 * otherwise the flow counts as canceled.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.externaluseragentauth.session.error.AuthorizationFlowCanceledException
import com.selvoro.globoid.connect.oauth.OAuthError
import com.selvoro.globoid.connect.oauth.exception.InvalidAuthStateException
import com.selvoro.globoid.connect.oauth.openid.appauth.ExternalUserAgentAuthState
import com.selvoro.globoid.connect.oauth.openid.appauth.ExternalUserAgentAuthorizationException
import com.selvoro.globoid.connect.oauth.openid.appauth.ExternalUserAgentAuthorizationService
import com.selvoro.globoid.connect.oauth.openid.appauth.token.ExternalUserAgentTokenResponse

internal class AuthenticateTokenService(
    private val authorizationService: ExternalUserAgentAuthorizationService,
    private val stateManager: StateManager
) {

    fun performTokenRequest(
        authState: ExternalUserAgentAuthState,
        callback: (Result<GloboIdConnectTokens>) -> Unit
    ) {
        // Tokens take precedence: if the updated state yields tokens, success is reported even
        // when an exception was also passed. Otherwise the exception's error is reported, and
        // failing that, InvalidAuthStateException.
        val tokenResponseCallback = { tokenResponse: ExternalUserAgentTokenResponse?, authorizationException: ExternalUserAgentAuthorizationException? ->
            authState.update(tokenResponse, authorizationException)
            stateManager.put("ExternalUserAgentAuthState", authState)
            val tokens = authState.getTokens()
            if (tokens != null) {
                callback(Result.success(tokens))
            } else {
                if (authorizationException != null) {
                    callback(Result.failure(OAuthError.handling(authorizationException.error)))
                } else {
                    callback(Result.failure(InvalidAuthStateException()))
                }
            }
        }
        authState.authorizationResponse?.let { authorizationResponse ->
            val request = authorizationResponse.createTokenExchangeRequest()
            authorizationService.performTokenRequest(request, tokenResponseCallback)
        } ?: run {
            authState.authorizationException?.let { authorizationException ->
                callback(Result.failure(OAuthError.handling(authorizationException.error)))
            } ?: run {
                // Having neither a response nor an exception means the flow ended without a
                // result, and this is reported as a cancellation.
                callback(Result.failure(AuthorizationFlowCanceledException()))
            }
        }
    }
}
