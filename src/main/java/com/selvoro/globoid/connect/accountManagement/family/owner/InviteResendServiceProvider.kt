/*
 * Creates a new InviteResendServiceImpl on every provide call, with the AccountService from the
 * injected provider.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class InviteResendServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): InviteResendService = InviteResendServiceImpl(accountService = accountServiceProvider.provide())
}
