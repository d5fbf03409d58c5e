/*
 * Exception signalling an unusable response body, with a fixed default message.
 */
package com.selvoro.globoid.connect.core.networking.error

class InvalidResponseBodyException(override val message: String = "Invalid Response Body Exception") : Exception()
