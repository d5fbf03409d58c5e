/*
 * Exception for an invalid request; its message defaults to invalid_request.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class InvalidRequestException(
    override val message: String = "invalid_request"
) : Exception()
