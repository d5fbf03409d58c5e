package com.selvoro.globoid.connect.devices.deviceactivation.exception

/**
 * Device Activation exception
 *
 */
class DeviceActivationException : Throwable()
