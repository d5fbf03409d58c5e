/*
 * Creates a fresh ValidateRemoveMemberServiceImpl on every provide call, passing the
 * AccountService obtained from the injected provider.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class ValidateRemoveMemberServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): ValidateRemoveMemberService = ValidateRemoveMemberServiceImpl(accountService = accountServiceProvider.provide())
}
