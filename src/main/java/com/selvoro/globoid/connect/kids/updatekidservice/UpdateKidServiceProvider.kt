/*
 * Builds update services on demand: each provide() call creates a new instance with default
 * settings and the provider's account service.
 */
package com.selvoro.globoid.connect.kids.updatekidservice

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

class UpdateKidServiceProvider(
    private val accountServiceProvider: AccountServiceProvider
) {

    fun provide(): UpdateKidService =
        UpdateKidServiceImpl(
            accountService = accountServiceProvider.provide()
        )
}
