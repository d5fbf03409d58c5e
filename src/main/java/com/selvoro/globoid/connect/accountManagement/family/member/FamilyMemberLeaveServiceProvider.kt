/*
 * Creates a new FamilyMemberLeaveServiceImpl on every provide call, with the AccountService from
 * the injected provider.
 */
package com.selvoro.globoid.connect.accountManagement.family.member

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class FamilyMemberLeaveServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): FamilyMemberLeaveService = FamilyMemberLeaveServiceImpl(accountService = accountServiceProvider.provide())
}
