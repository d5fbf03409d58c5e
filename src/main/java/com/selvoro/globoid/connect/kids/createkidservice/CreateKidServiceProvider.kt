package com.selvoro.globoid.connect.kids.createkidservice

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

/**
 *
 * Provides an instance of CreateKidService.
 *
 * @param accountServiceProvider provides the instance of [AccountService].
 */
public class CreateKidServiceProvider(
    private val accountServiceProvider: AccountServiceProvider
) {
    /**
     * Get the instance of [CreateKidService].
     */
    public fun provide(): CreateKidService = CreateKidServiceImpl(
        accountService = accountServiceProvider.provide()
    )
}
