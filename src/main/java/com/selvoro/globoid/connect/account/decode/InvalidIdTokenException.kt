/*
 * Error raised when an ID token cannot be parsed or mapped to a user.
 */
package com.selvoro.globoid.connect.account.decode

internal class InvalidIdTokenException(
    message: String = "Id Token invalid"
) : IdTokenDecoderException(message)
