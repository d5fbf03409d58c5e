/*
 * Exception for a failed token fetch; its message defaults to unable_to_refresh_token.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class UnableToFetchTokenException(
    override val message: String = "unable_to_refresh_token"
) : Exception()
