/*
 * Exception for an invalid token; its message defaults to invalid_token.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class InvalidTokenException(
    override val message: String = "invalid_token"
) : Exception()
