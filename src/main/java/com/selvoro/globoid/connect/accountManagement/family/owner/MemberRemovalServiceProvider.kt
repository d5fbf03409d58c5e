/*
 * Creates a new MemberRemovalServiceImpl on every provide call, with the AccountService from the
 * injected provider.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class MemberRemovalServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): MemberRemovalService = MemberRemovalServiceImpl(accountService = accountServiceProvider.provide())
}
