package com.selvoro.globoid.connect.accountManagement.sessions

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

/**
 * Provides [FetchSessionsService].
 *
 * @property accountServiceProvider service provider for account service
 */
internal class FetchSessionsServiceProvider(private val accountServiceProvider: AccountServiceProvider) {

    /**
     * Each call builds a new instance using the global settings as they stand now.
     */
    fun provide(): FetchSessionsService = FetchSessionsServiceImpl(
        accountService = accountServiceProvider.provide()
    )
}
