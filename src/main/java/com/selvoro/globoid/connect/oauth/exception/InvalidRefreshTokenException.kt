/*
 * Exception for an invalid refresh token; its message defaults to invalid_refresh_token.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class InvalidRefreshTokenException(
    override val message: String = "invalid_refresh_token"
) : Exception()
