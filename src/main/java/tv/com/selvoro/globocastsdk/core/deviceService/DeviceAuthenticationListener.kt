/*
 * Callbacks for device authentication: one asks for authentication of a device, the other passes
 * back a code with its authenticator.
 */
package tv.com.selvoro.globocastsdk.core.deviceService

import tv.com.selvoro.globocastsdk.core.models.DeviceAuthenticationInfo

interface DeviceAuthenticationListener {
    fun onRequestAuthentication(device: DeviceAuthenticationInfo, authenticator: DeviceService.Authenticator)
    fun onProvideAuthenticationCode(authenticator: DeviceService.Authenticator, code: String)
}
