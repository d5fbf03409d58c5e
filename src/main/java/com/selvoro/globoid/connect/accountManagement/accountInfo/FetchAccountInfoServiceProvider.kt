/*
 * Creates a new FetchAccountInfoServiceImpl on every provide call, with the AccountService from
 * the injected provider and the default settings.
 */
package com.selvoro.globoid.connect.accountManagement.accountInfo

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class FetchAccountInfoServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): FetchAccountInfoService = FetchAccountInfoServiceImpl(accountService = accountServiceProvider.provide())
}
