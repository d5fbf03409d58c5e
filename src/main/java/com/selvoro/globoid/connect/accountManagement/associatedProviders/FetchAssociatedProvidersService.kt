/*
 * Contract for loading the providers linked to the account, returned by one suspending call as
 * AssociatedProviders.
 */
package com.selvoro.globoid.connect.accountManagement.associatedProviders

import com.selvoro.globoid.connect.accountManagement.associatedProviders.response.AssociatedProviders
interface FetchAssociatedProvidersService {
    suspend fun execute(): AssociatedProviders
}
