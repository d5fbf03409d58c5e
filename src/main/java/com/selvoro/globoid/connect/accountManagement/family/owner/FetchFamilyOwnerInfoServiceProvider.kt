/*
 * Creates a fresh FetchFamilyOwnerInfoServiceImpl on every provide call, passing the
 * AccountService obtained from the injected provider.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class FetchFamilyOwnerInfoServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): FetchFamilyOwnerInfoService = FetchFamilyOwnerInfoServiceImpl(accountService = accountServiceProvider.provide())
}
