package com.selvoro.globoid.connect.devices.signin

import com.selvoro.globoid.connect.model.GloboIdConnectTokens

/**
 * Password sign-in for devices. Failures are thrown rather than returned, and callers need not
 * pass the openid, profile or glbid scopes.
 */
internal interface SignInService {

    /**
     * Makes a request to sign in.
     *
     * @param clientId a [String] representing the client id of the service
     *
     * @param email a [String] representing the email ID
     *
     * @param password a [String] representing the password.
     *
     * @param scopes extra scopes. The scopes openid, profile, and glbid are added
     * by default and are not needed.
     *
     * @return a [GloboIdConnectTokens] if it succeeds otherwise will throw an exception based on the error.
     */
    suspend fun execute(
        clientId: String,
        email: String,
        password: String,
        scopes: List<String>?
    ): GloboIdConnectTokens
}
