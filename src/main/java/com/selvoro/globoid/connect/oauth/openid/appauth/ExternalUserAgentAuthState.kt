/*
 * Describes the token state held after a browser-based authorization. It exposes the raw token
 * fields, the last authorization response or error, update hooks for authorization and token
 * results, and a call that refreshes tokens before running an action. getTokens turns the raw
 * fields into the connect token model only when all four are present.
 */
package com.selvoro.globoid.connect.oauth.openid.appauth

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper
import com.selvoro.globoid.connect.oauth.openid.appauth.token.ExternalUserAgentTokenResponse
import net.openid.appauth.AuthorizationException
import unnamed.Convertible

internal interface ExternalUserAgentAuthState : Convertible {
    val accessTokenExpirationTime: Long?
    val accessToken: String?
    val idToken: String?
    val refreshToken: String?
    fun update(response: ExternalUserAgentAuthorizationResponse?, exception: AuthorizationException?)
    fun update(tokenResponse: ExternalUserAgentTokenResponse?, exception: ExternalUserAgentAuthorizationException?)
    val authorizationResponse: ExternalUserAgentAuthorizationResponse?
    val authorizationException: ExternalUserAgentAuthorizationException?
    fun forceTokenRefresh()
    fun performActionWithFreshTokens(
        authorizationService: ExternalUserAgentAuthorizationService,
        refreshTokenAdditionalParams: Map<String, String>,
        callback: (Result<ExternalUserAgentPerformActionResult>) -> Unit,
    )

    /**
     * Returns null as soon as any of the expiration time, access token, ID token or refresh token
     * is missing, so callers get all four or nothing.
     */
    fun getTokens(): GloboIdConnectTokens? {
        val accessTokenExpirationTime = this.accessTokenExpirationTime ?: return null
        val accessToken = this.accessToken ?: return null
        val idToken = this.idToken ?: return null
        val refreshToken = this.refreshToken ?: return null

        val jwtDecoded = JwtHelper.decode(accessToken)
        val glbId: String? = jwtDecoded["glbid"]?.toString()
        // Both claims come from the decoded access token, and a missing claim gives null.
        // String.toBoolean gives true only for "true" in any letter case, so a claim value of
        // "yes" becomes false.
        val isEligibleForResource: Boolean? = jwtDecoded["eligible_for_resource"]?.toString()?.toBoolean()

        return GloboIdConnectTokens(
            idToken = idToken,
            accessToken = accessToken,
            refreshToken = refreshToken,
            accessTokenExpirationTime = accessTokenExpirationTime,
            glbId = glbId,
            _accessType = "Bearer",
            eligibleForResource = isEligibleForResource,
        )
    }
}
