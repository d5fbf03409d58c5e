/*
 * Returns a new DeviceActivationServiceImpl with its default settings and client on every call.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation

internal class DeviceActivationServiceProvider {
    fun provide() : DeviceActivationService {
        return DeviceActivationServiceImpl()
    }
}
