/*
 * Holds a non-null underlying failure as cause and leaves the message null.
 */
package com.selvoro.globoid.connect.attributes.exception

class InvalidSessionTokenException(override val cause: Throwable) : Exception()
