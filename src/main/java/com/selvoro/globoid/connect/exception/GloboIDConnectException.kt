/*
 * Wraps an underlying cause in an exception that has no message of its own.
 */
package com.selvoro.globoid.connect.exception

class GloboIDConnectException(override val cause: Throwable?) : Exception()
