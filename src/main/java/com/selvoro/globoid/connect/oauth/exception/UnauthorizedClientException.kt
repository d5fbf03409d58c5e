/*
 * Exception for an unauthorized client; its message defaults to unauthorized_client.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class UnauthorizedClientException(
    override val message: String = "unauthorized_client"
) : Exception()
