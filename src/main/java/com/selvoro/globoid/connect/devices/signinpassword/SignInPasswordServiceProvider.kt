/*
 * Chooses the sign-in-with-password implementation from the AuthenticationMode held in the
 * StateManager and passes it the shared SendEventUseCase.
 */
package com.selvoro.globoid.connect.devices.signinpassword

import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.core.statemanager.get
import com.selvoro.globoid.connect.events.domain.usecase.SendEventUseCase
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.AuthenticationMode

class SignInPasswordServiceProvider (
    private val stateManager: StateManager,
    private val sendEvent: SendEventUseCase
) {
    fun provide(): SignInPasswordService {

        // When no mode is stored, the default is OIDC, which, like every mode other than GLBID,
        // selects SignInPasswordServiceImpl.
        val authenticationMode = get(stateManager, AuthenticationMode::class.java) ?: AuthenticationMode.OIDC

        return when (authenticationMode) {
            AuthenticationMode.GLBID -> GlbIdSignInPasswordServiceImpl(sendEvent = sendEvent)
            else -> SignInPasswordServiceImpl(sendEvent = sendEvent)
        }
    }
}
