/*
 * Creates a new ListKidsService on each provide call, wired to the account service from the given
 * AccountServiceProvider.
 */
package com.selvoro.globoid.connect.kids.listkidsservice

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class ListKidsServiceProvider(private val accountServiceProvider: AccountServiceProvider) {

  fun provide(): ListKidsService = ListKidsServiceImpl(
    accountService = accountServiceProvider.provide()
  )

}
