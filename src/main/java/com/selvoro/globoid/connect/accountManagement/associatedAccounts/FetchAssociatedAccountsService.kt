/*
 * Declares one suspending operation that returns the associated accounts as a single result
 * object.
 */
package com.selvoro.globoid.connect.accountManagement.associatedAccounts

import com.selvoro.globoid.connect.accountManagement.associatedAccounts.response.AssociatedAccounts

interface FetchAssociatedAccountsService {
    suspend fun execute(): AssociatedAccounts
}
