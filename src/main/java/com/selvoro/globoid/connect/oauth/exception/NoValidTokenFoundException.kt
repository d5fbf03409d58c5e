/*
 * Exception for finding no valid token; its message defaults to no_valid_token_found.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class NoValidTokenFoundException(
    override val message: String = "no_valid_token_found"
) : Exception()
