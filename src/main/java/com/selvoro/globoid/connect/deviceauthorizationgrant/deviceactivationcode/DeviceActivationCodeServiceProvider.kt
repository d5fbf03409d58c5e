/*
 * Returns a new DeviceActivationCodeServiceImpl on each call, built with its default settings and
 * HTTP client.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode

internal class DeviceActivationCodeServiceProvider {
    fun provide(): DeviceActivationCodeService {
        return DeviceActivationCodeServiceImpl()
    }
}
