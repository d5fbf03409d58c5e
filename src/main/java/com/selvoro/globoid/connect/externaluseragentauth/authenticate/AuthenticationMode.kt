package com.selvoro.globoid.connect.externaluseragentauth.authenticate

/**
 * How the session was opened: OIDC (browser sign-in, tokens from the OIDC realm) or GLBID
 * (devices API with the GLBID cookie). Kept in the state manager; absent means OIDC.
 */
enum class AuthenticationMode {
    OIDC,
    GLBID
}
