/*
 * Wraps an AppAuth authorization response so it can produce the request that exchanges its
 * authorization code for tokens, wrapped for this module.
 */
package com.selvoro.globoid.connect.oauth.openid.appauth

import com.selvoro.globoid.connect.oauth.openid.appauth.token.ExternalUserAgentTokenRequest
import net.openid.appauth.AuthorizationResponse

internal class ExternalUserAgentAuthorizationResponse(
    internal val authorizationResponse: AuthorizationResponse,
) {

    fun createTokenExchangeRequest(): ExternalUserAgentTokenRequest {
        val tokenRequest = this.authorizationResponse.createTokenExchangeRequest()
        return ExternalUserAgentTokenRequest(tokenRequest)
    }
}
