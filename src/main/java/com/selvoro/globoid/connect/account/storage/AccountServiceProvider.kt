package com.selvoro.globoid.connect.account.storage

import android.content.Context

/**
 * Gives the services their AccountService: tokens kept through the shared store of
 * SharedGloboIdConnectInfoService, under this app's key.
 */
class AccountServiceProvider(private val context: Context) {
    fun provide(): AccountService =
        AccountServiceImpl(context.applicationContext ?: context, AccountManagerRepositoryImpl())
}
