/*
 * Exception for an invalid redirect URI; its message defaults to invalid_redirect_uri.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class InvalidRedirectUriException(
    override val message: String = "invalid_redirect_uri"
) : Exception()
