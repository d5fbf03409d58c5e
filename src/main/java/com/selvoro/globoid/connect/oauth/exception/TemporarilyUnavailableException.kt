/*
 * Exception for temporary unavailability; its message defaults to temporarily_unavailable.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class TemporarilyUnavailableException(
    override val message: String = "temporarily_unavailable"
) : Exception()
