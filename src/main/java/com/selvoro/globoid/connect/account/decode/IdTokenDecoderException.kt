/*
 * Base error for ID token decoding, a Throwable that carries only a message.
 */
package com.selvoro.globoid.connect.account.decode

internal open class IdTokenDecoderException(
    message: String,
) : Throwable(message)
