/*
 * Each provide call creates a new ListKidsServiceImpl with the provider's account service and the
 * default settings.
 */
package com.selvoro.globoid.connect.kids.service

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class ListKidsServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): ListKidsService = ListKidsServiceImpl(accountService = accountServiceProvider.provide())
}
