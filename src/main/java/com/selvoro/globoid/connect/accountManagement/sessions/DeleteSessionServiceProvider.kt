package com.selvoro.globoid.connect.accountManagement.sessions

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

/**
 * Provides [DeleteSessionService].
 *
 * @property accountServiceProvider service provider for account service
 */
internal class DeleteSessionServiceProvider(private val accountServiceProvider: AccountServiceProvider) {

    /**
     * Returns a new instance per call, so the request set in execute is not shared between
     * instances.
     */
    fun provide(): DeleteSessionService = DeleteSessionServiceImpl(
        accountService = accountServiceProvider.provide()
    )
}
