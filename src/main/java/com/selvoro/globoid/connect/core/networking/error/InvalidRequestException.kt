/*
 * Exception for a missing request, with a matching default message.
 */
package com.selvoro.globoid.connect.core.networking.error

class InvalidRequestException(override val message: String = "Request cannot be null") : Exception()
