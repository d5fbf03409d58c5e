/*
 * Builds the all-sessions delete service, taking its account service from the given provider.
 */
package com.selvoro.globoid.connect.accountManagement.sessions

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

/**
 * Provides [DeleteAllSessionsService].
 *
 * @property accountServiceProvider service provider for account service
 */
internal class DeleteAllSessionsServiceProvider(private val accountServiceProvider: AccountServiceProvider) {

    /**
     * Each call creates a new instance, and connectSetting falls back to the global
     * GloboIdSettingsInstance value read at that moment.
     */
    fun provide(): DeleteAllSessionsService = DeleteAllSessionsServiceImpl(
        accountService = accountServiceProvider.provide()
    )
}
