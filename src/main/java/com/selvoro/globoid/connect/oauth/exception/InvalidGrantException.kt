/*
 * Exception for a rejected grant whose message also carries a refresh token assigned after
 * construction.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class InvalidGrantException(
    private val _message: String = "invalid_grant"
) : Exception() {

    var refreshToken: String = ""
        set(newValue) {
            field = newValue
        }

    /**
     * Rebuilt on each read as the base text, " - ", then refreshToken.
     */
    override val message: String
        get() = "$_message - $refreshToken"
}
