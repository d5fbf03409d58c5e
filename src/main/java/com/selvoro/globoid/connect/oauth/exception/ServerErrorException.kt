/*
 * Exception for a server error; its message defaults to server_error.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class ServerErrorException(
    override val message: String = "server_error"
) : Exception()
