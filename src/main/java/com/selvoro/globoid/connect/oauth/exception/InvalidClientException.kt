/*
 * Exception for an invalid client; its message defaults to invalid_client.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class InvalidClientException(
    override val message: String = "invalid_client"
) : Exception()
