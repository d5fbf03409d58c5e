/*
 * Creates a new RevalidateKidService on each provide call, using default global settings and the
 * provider's account service.
 */
package com.selvoro.globoid.connect.kids.authkidservice

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

class RevalidateKidServiceProvider(private val accountServiceProvider: AccountServiceProvider) {

    fun provide(): RevalidateKidService = RevalidateKidServiceImpl(
        accountService = accountServiceProvider.provide()
    )
}
