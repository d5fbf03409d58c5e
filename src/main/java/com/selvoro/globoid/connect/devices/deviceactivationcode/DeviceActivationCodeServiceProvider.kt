/*
 * Builds the activation code service with the authentication mode stored in the StateManager,
 * falling back to OIDC when none is stored, and leaves every other dependency at its default.
 */
package com.selvoro.globoid.connect.devices.deviceactivationcode

import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.core.statemanager.get
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.AuthenticationMode

internal class DeviceActivationCodeServiceProvider {

    fun provide(stateManager: StateManager): DeviceActivationCodeService {
        return DeviceActivationCodeServiceImpl(
            authenticationMode = stateManager.get() ?: AuthenticationMode.OIDC
        )
    }
}
