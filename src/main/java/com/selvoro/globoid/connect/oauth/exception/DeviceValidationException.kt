/*
 * Exception for failed device validation; its message defaults to device_validation_failed.
 */
package com.selvoro.globoid.connect.oauth.exception

@Suppress("CanBeParameter")
class DeviceValidationException(
    override val message: String = "device_validation_failed"
) : Exception()
