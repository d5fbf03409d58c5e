/*
 * Exception for an unsupported grant type; its message defaults to unsupported_grant_type.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class UnsupportedGrantTypeException(
    override val message: String = "unsupported_grant_type"
) : Exception()
