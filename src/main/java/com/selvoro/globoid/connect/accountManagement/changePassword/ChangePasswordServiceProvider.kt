/*
 * Creates a new ChangePasswordServiceImpl on every provide call, with the AccountService from the
 * injected provider and the default settings.
 */
package com.selvoro.globoid.connect.accountManagement.changePassword

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class ChangePasswordServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): ChangePasswordService = ChangePasswordServiceImpl(accountService = accountServiceProvider.provide())
}
