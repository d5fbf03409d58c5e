/*
 * Creates a fresh FetchFamilyMemberInfoServiceImpl on every provide call, passing the
 * AccountService obtained from the injected provider.
 */
package com.selvoro.globoid.connect.accountManagement.family.member

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class FetchFamilyMemberInfoServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): FetchFamilyMemberInfoService = FetchFamilyMemberInfoServiceImpl(accountService = accountServiceProvider.provide())
}
