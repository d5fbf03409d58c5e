/*
 * Loads the user's external accounts from the fetch service. Each returned association is turned
 * into an ExternalAssociation holding its id, provider name and icon resource, and the list is
 * wrapped in AssociatedAccounts.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts

import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.accountManagement.associatedAccounts.FetchAssociatedAccountsService
import com.selvoro.globoid.connect.accountManagement.associatedAccounts.response.ExternalAccountProvider
import com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.model.AssociatedAccounts
import com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.model.ExternalAssociation

class AssociatedAccountsInteractor(
    private val fetchAssociatedAccountsService: FetchAssociatedAccountsService
) : AssociatedAccountsContracts.Interactor {
    /**
     * Errors from execute are not caught and reach the caller. Order is kept, and an empty
     * response gives an AssociatedAccounts with an empty list.
     */
    override suspend fun loadAssociatedAccounts(): AssociatedAccounts {
        val externalAssociations =
            fetchAssociatedAccountsService.execute().externalAssociations.map {
                ExternalAssociation(
                    it.externalId,
                    it.externalProvider.name,
                    when (it.externalProvider) {
                        ExternalAccountProvider.GOOGLE -> R.drawable.ic_google
                        ExternalAccountProvider.FACEBOOK -> R.drawable.ic_facebook
                        ExternalAccountProvider.APPLE -> R.drawable.ic_apple
                    }
                )
            }
        return AssociatedAccounts(externalAssociations)
    }
}
