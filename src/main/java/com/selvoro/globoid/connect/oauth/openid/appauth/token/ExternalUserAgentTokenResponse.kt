package com.selvoro.globoid.connect.oauth.openid.appauth.token

import net.openid.appauth.TokenResponse

/** AppAuth token response. */
internal class ExternalUserAgentTokenResponse(internal val tokenResponse: TokenResponse)
