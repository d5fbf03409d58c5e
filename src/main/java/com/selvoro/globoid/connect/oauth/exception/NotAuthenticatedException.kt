/*
 * Exception for a missing authentication; its message defaults to not_authenticated.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class NotAuthenticatedException(
    override val message: String = "not_authenticated"
) : Exception()
