/*
 * Each provide call creates a new SignInServiceImpl with the provider's account service and the
 * default HTTP client and settings.
 */
package com.selvoro.globoid.connect.devices.signin

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

internal class SignInServiceProvider(
    private val accountServiceProvider: AccountServiceProvider
) {
    fun provide(): SignInService = SignInServiceImpl(accountServiceProvider.provide())
}
