/*
 * Exception for an invalid auth state; its message defaults to invalid_auth_state.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class InvalidAuthStateException(
    override val message: String = "invalid_auth_state"
) : Exception()
