/*
 * Wraps an AppAuth AuthorizationException as a Throwable so it can travel inside Result.failure.
 */
package com.selvoro.globoid.connect.oauth.openid.appauth

import net.openid.appauth.AuthorizationException

internal class ExternalUserAgentAuthorizationException(
    internal val authorizationException: AuthorizationException,
) : Throwable() {

    val error: String? = authorizationException.error
}
