/*
 * Builds a new AuthKidService on each provide call, wiring a fresh AccountService with the default
 * global settings.
 */
package com.selvoro.globoid.connect.kids.authkidservice

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

class AuthKidServiceProvider(private val accountServiceProvider: AccountServiceProvider) {

    fun provide(): AuthKidService = AuthKidServiceImpl(
        accountService = accountServiceProvider.provide()
    )
}
