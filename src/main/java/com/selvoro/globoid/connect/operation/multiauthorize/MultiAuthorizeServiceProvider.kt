/*
 * Builds a new MultiAuthorizeServiceImpl on every provide call; all of them share the one
 * AccountService given here.
 */
package com.selvoro.globoid.connect.operation.multiauthorize

import com.selvoro.globoid.connect.account.storage.AccountService

internal class MultiAuthorizeServiceProvider(private val accountService: AccountService) {
    fun provide(): MultiAuthorizeService = MultiAuthorizeServiceImpl(accountService)
}
