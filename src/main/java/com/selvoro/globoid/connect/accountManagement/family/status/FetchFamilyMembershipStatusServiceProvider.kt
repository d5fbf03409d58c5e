/*
 * Creates a fresh FetchFamilyMembershipStatusServiceImpl on every provide call, passing the
 * AccountService obtained from the injected provider and the default settings.
 */
package com.selvoro.globoid.connect.accountManagement.family.status

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class FetchFamilyMembershipStatusServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): FetchFamilyMembershipStatusService = FetchFamilyMembershipStatusServiceImpl(accountService = accountServiceProvider.provide())
}
