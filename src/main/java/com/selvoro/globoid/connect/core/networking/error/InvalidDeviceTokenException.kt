/*
 * Exception type whose overridden message defaults to a fixed text.
 */
package com.selvoro.globoid.connect.core.networking.error

class InvalidDeviceTokenException(override val message: String = "Invalid Device Token") : Exception()
