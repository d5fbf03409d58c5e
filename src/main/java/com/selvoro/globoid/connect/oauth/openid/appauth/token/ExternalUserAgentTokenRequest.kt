package com.selvoro.globoid.connect.oauth.openid.appauth.token

import net.openid.appauth.TokenRequest

/** AppAuth token request (code exchange or refresh). */
internal class ExternalUserAgentTokenRequest(internal val tokenRequest: TokenRequest)
