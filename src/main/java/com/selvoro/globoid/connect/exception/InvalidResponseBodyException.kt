/*
 * Signals an invalid response body, with a default message when none is given.
 */
package com.selvoro.globoid.connect.exception

class InvalidResponseBodyException(
    override val message: String = "Invalid Response Body Exception"
) : Exception()
