package com.selvoro.globoid.connect.oauth.openid.appauth

/** Fresh tokens handed out by ExternalUserAgentAuthState.performActionWithFreshTokens. */
internal data class ExternalUserAgentPerformActionResult(
    val idToken: String,
    val accessToken: String
)
