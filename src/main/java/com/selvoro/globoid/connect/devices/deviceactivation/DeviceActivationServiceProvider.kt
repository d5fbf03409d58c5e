/*
 * Builds the activation service using the authentication mode held in the state manager, or OIDC
 * when none is stored. Settings and the HTTP client fall back to the implementation's defaults.
 */
package com.selvoro.globoid.connect.devices.deviceactivation

import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.core.statemanager.get
import com.selvoro.globoid.connect.events.domain.usecase.SendEventUseCase
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.AuthenticationMode

internal class DeviceActivationServiceProvider() {
    fun provide(stateManager: StateManager, sendEvent: SendEventUseCase) : DeviceActivationService =
        DeviceActivationServiceImpl (authenticationMode = stateManager.get<AuthenticationMode>() ?: AuthenticationMode.OIDC, sendEvent = sendEvent)
}
