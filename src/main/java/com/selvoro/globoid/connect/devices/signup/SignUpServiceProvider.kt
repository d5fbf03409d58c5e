/*
 * Chooses which SignUpService implementation to build from the authentication mode held in the
 * state manager.
 */
package com.selvoro.globoid.connect.devices.signup

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.core.statemanager.get
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.AuthenticationMode

class SignUpServiceProvider(
    private val stateManager: StateManager,
    private val accountServiceProvider: AccountServiceProvider
) {

    fun provide(): SignUpService {
        // With no mode stored, the default is OIDC, which, like every mode other than GLBID,
        // yields SignUpServiceImpl; each call builds a new service.
        return when (stateManager.get(AuthenticationMode::class.java) ?: AuthenticationMode.OIDC) {
            AuthenticationMode.GLBID -> GlbidSignUpServiceImpl(accountService = accountServiceProvider.provide())
            else -> SignUpServiceImpl(accountService = accountServiceProvider.provide())
        }
    }
}
