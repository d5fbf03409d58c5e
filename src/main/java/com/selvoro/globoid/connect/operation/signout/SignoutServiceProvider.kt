/*
 * Picks a sign-out service per call from the authentication mode in the state manager, passing the
 * shared account service and state manager through.
 */
package com.selvoro.globoid.connect.operation.signout

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.core.statemanager.get
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.AuthenticationMode

class SignoutServiceProvider(private val accountService: AccountService, private val stateManager: StateManager) {

    /**
     * A missing mode counts as OIDC, so only an explicit GLBID value selects the GLBID service.
     * Each call builds a fresh instance with default HTTP client and settings.
     */
    fun provide(): SignOutService = when (stateManager.get(AuthenticationMode::class.java) ?: AuthenticationMode.OIDC) {
        AuthenticationMode.GLBID -> {
            GlbIdSignOutServiceImpl(accountService = accountService, stateManager = stateManager)
        }

        else -> {
            SignOutServiceImpl(accountService = accountService, stateManager = stateManager)
        }
    }
}
