/*
 * Creates a fresh FetchAssociatedProvidersServiceImpl on every provide call, passing the
 * AccountService obtained from the injected provider.
 */
package com.selvoro.globoid.connect.accountManagement.associatedProviders

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class FetchAssociatedProvidersServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): FetchAssociatedProvidersService = FetchAssociatedProvidersServiceImpl(accountService = accountServiceProvider.provide())
}
