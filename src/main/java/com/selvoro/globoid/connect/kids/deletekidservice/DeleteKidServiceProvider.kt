package com.selvoro.globoid.connect.kids.deletekidservice

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

/**
 *
 * Provides an instance of DeleteKidService.
 *
 * @param accountServiceProvider provides the instance of [AccountService].
 */
public class DeleteKidServiceProvider(
    private val accountServiceProvider: AccountServiceProvider
) {
    /**
     * Get the instance of [DeleteKidService].
     */
    public fun provide(): DeleteKidService = DeleteKidServiceImpl(
        accountService = accountServiceProvider.provide()
    )
}
