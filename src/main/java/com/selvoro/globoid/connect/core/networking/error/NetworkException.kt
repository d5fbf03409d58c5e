/*
 * Exception wrapping a lower-level cause; only code in this module can construct it.
 */
package com.selvoro.globoid.connect.core.networking.error

class NetworkException internal constructor(override val cause: Throwable?) : Exception()
