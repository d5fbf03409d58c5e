/*
 * Signals a failed device activation; it carries no message and no cause.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.exception

internal class DeviceActivationException : Throwable()
