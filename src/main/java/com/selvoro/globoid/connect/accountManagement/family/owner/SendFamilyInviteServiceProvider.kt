/*
 * Creates a new SendFamilyInviteServiceImpl on every provide call, with the AccountService from
 * the injected provider.
 */
package com.selvoro.globoid.connect.accountManagement.family.owner

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class SendFamilyInviteServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): SendFamilyInviteService = SendFamilyInviteServiceImpl(accountService = accountServiceProvider.provide())
}
