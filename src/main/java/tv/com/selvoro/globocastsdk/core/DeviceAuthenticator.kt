/*
 * Drives device authentication between a device service and the authentication API.
 * configureConnection makes this object the service's listener. The service then reports a
 * request, which records its service id and is passed on to the weakly held listener.
 * authenticateDevice stores the id, arms a flag and asks for a code, and the code callback posts
 * the code, service id and id to the API.
 */
package tv.com.selvoro.globocastsdk.core

import tv.com.selvoro.globocastsdk.commons.weakReferences.WeakListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceAuthenticationListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.core.models.DeviceAuthenticationInfo
import tv.com.selvoro.globocastsdk.core.webServices.AuthenticationApi

class DeviceAuthenticator(
    private val authApi: AuthenticationApi
) : WeakListener<DeviceAuthenticator.Listener>(),
    DeviceAuthenticationListener {

    interface Listener {
        fun onDeviceRequestAuthentication(
            device: DeviceAuthenticationInfo,
            authenticator: DeviceAuthenticator
        )
    }

    private var authenticatorService: DeviceService.Authenticator? = null
    private var sendAuthRequestWhenReceiveCode: Boolean = false
    private var serviceId: String = ""
    private var glbId: String = ""

    fun configureConnection(authenticator: DeviceService.Authenticator?) {
        this.authenticatorService = authenticator

        this.authenticatorService?.listener = this
    }

    fun clearConnectionConfiguration() {
        this.authenticatorService?.listener = null
        this.authenticatorService = null
    }

    fun authenticateDevice(glb: String) {
        this.glbId = glb
        // Armed here and cleared in sendAuthRequest, so each call posts at most one request and
        // codes that arrive unasked are ignored.
        this.sendAuthRequestWhenReceiveCode = true
        this.authenticatorService?.requestDeviceAuthenticationCode()
    }

    private fun sendAuthRequest(code: String, glbId: String, serviceId: String) {
        this.sendAuthRequestWhenReceiveCode = false
        // serviceId is whatever the last onRequestAuthentication stored; the API takes it before
        // glbId, unlike this method's parameters.
        this.authApi.postAuthentication(code, serviceId, glbId)
    }

    override fun onRequestAuthentication(
        device: DeviceAuthenticationInfo,
        authenticator: DeviceService.Authenticator
    ) {
        this.serviceId = device.authServiceId
        this.listener?.onDeviceRequestAuthentication(device, this)
    }

    override fun onProvideAuthenticationCode(authenticator: DeviceService.Authenticator, code: String) {
        if (this.sendAuthRequestWhenReceiveCode) {
            this.sendAuthRequest(code, this.glbId, this.serviceId)
        }
    }
}
