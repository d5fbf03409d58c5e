/*
 * Each provide call builds a new ValidateLeaveFamilyServiceImpl from the provider's account
 * service and the default settings.
 */
package com.selvoro.globoid.connect.accountManagement.family.member

import com.selvoro.globoid.connect.account.storage.AccountServiceProvider

class ValidateLeaveFamilyServiceProvider(private val accountServiceProvider: AccountServiceProvider) {
    fun provide(): ValidateLeaveFamilyService = ValidateLeaveFamilyServiceImpl(
        accountService = accountServiceProvider.provide()
    )
}
