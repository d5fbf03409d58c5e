/*
 * Error raised when decoding is asked for with an empty ID token.
 */
package com.selvoro.globoid.connect.account.decode

internal class EmptyIdTokenException(
    message: String = "Id Token must be not empty"
) : IdTokenDecoderException(message)
