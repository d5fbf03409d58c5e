/*
 * Implements the token state by delegating to an AppAuth AuthState, wrapping AppAuth types on the
 * way out and unwrapping them on the way in. fromIntent builds an instance from a redirect intent,
 * and the update overloads feed it authorization and token results. performActionWithFreshTokens
 * turns AppAuth's three-argument callback into a single Result.
 */
package com.selvoro.globoid.connect.oauth.openid.appauth

import android.content.Intent
import com.selvoro.globoid.connect.oauth.openid.appauth.token.ExternalUserAgentTokenResponse
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

internal class ExternalUserAgentAuthStateImpl(
    private var authState: AuthState,
) : ExternalUserAgentAuthState {
    /**
     * Fully qualified class name, supplied to meet the Convertible contract.
     */
    override val className: String = ExternalUserAgentAuthStateImpl::class.java.name

    override val accessTokenExpirationTime: Long?
        get() = authState.accessTokenExpirationTime

    override val accessToken: String?
        get() = authState.accessToken

    override val idToken: String?
        get() = authState.idToken

    override val refreshToken: String?
        get() = authState.refreshToken

    /**
     * Creates a new wrapper on each read, and is null when AuthState holds no authorization
     * response.
     */
    override val authorizationResponse: ExternalUserAgentAuthorizationResponse?
        get() = authState.lastAuthorizationResponse?.let {
            ExternalUserAgentAuthorizationResponse(it)
        }

    override val authorizationException: ExternalUserAgentAuthorizationException?
        get() = authState.authorizationException?.let {
            ExternalUserAgentAuthorizationException(it)
        }

    override fun update(response: ExternalUserAgentAuthorizationResponse?, exception: AuthorizationException?) {
        authState.update(response?.authorizationResponse, exception)
    }

    override fun update(tokenResponse: ExternalUserAgentTokenResponse?, exception: ExternalUserAgentAuthorizationException?) {
        authState.update(tokenResponse?.tokenResponse, exception?.authorizationException)
    }

    /**
     * Marks the state as needing a refresh, so the next performActionWithFreshTokens refreshes
     * even if the access token has not expired.
     */
    override fun forceTokenRefresh() {
        authState.setNeedsTokenRefresh(true)
    }

    override fun performActionWithFreshTokens(
        authorizationService: ExternalUserAgentAuthorizationService,
        refreshTokenAdditionalParams: Map<String, String>,
        callback: (Result<ExternalUserAgentPerformActionResult>) -> Unit,
    ) {
        // When a refresh is needed, AppAuth first uses the refresh token and sends
        // refreshTokenAdditionalParams with that request, then calls back with the tokens or an
        // error.
        authState.performActionWithFreshTokens(
            authorizationService.authorizationService,
            refreshTokenAdditionalParams,
        ) { accessToken, idToken, exception ->
            if (exception != null) {
                ExternalUserAgentAuthorizationException(
                    authorizationException = exception,
                )
                    .let { Result.failure<ExternalUserAgentPerformActionResult>(it) }
                    .run(callback)
            } else if (accessToken != null && idToken != null) {
                ExternalUserAgentPerformActionResult(idToken, accessToken)
                    .let { Result.success(it) }
                    .run(callback)
            } else {
                // Reached when there is no error but either token is null, so the callback
                // receives a failure rather than partial tokens.
                IllegalStateException("Access token or ID token is missing")
                    .let { Result.failure<ExternalUserAgentPerformActionResult>(it) }
                    .run(callback)
            }
        }
    }

    companion object {
        fun fromIntent(intent: Intent): ExternalUserAgentAuthStateImpl {
            // Either value is null when the intent does not carry it, and both are passed to
            // AuthState unchanged.
            val authorizationResponse = AuthorizationResponse.fromIntent(intent)
            val authorizationException = AuthorizationException.fromIntent(intent)
            val authState = AuthState(
                authorizationResponse,
                authorizationException,
            )
            return ExternalUserAgentAuthStateImpl(authState)
        }
    }
}
