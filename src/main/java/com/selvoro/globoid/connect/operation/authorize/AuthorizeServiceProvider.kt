/*
 * Builds a new AuthorizeServiceImpl on every provide call; all of them share the one
 * AccountService given here.
 */
package com.selvoro.globoid.connect.operation.authorize

import com.selvoro.globoid.connect.account.storage.AccountService

internal class AuthorizeServiceProvider(private val accountService: AccountService) {
    fun provide(): AuthorizeService = AuthorizeServiceImpl(accountService)
}
