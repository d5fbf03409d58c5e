/*
 * Creates a new InviteCancelServiceImpl on every provide call, with the AccountService from the
 * injected provider.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class InviteCancelServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): InviteCancelService = InviteCancelServiceImpl(accountService = accountServiceProvider.provide())
}
