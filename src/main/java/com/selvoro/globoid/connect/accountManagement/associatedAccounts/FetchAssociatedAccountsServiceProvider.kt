/*
 * Creates a fresh FetchAssociatedAccountsServiceImpl on every provide call, passing the
 * AccountService obtained from the injected provider.
 */
package com.selvoro.globoid.connect.accountManagement.associatedAccounts

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class FetchAssociatedAccountsServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): FetchAssociatedAccountsService = FetchAssociatedAccountsServiceImpl(accountService = accountServiceProvider.provide())
}
