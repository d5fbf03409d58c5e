/*
 * Exception for an unsupported response type; its message defaults to unsupported_response_type.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class UnsupportedResponseTypeException(
    override val message: String = "unsupported_response_type"
) : Exception()
