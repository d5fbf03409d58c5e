/*
 * Converts providers fetched by the service into list items, formatting each association date as a
 * day/month/year string in the device's default locale; exceptions from the service propagate to
 * the caller.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders

import com.selvoro.globoid.connect.accountManagement.associatedProviders.FetchAssociatedProvidersService
import com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.model.AssociatedProviderListItem

import java.text.SimpleDateFormat
import java.util.Locale

class AssociatedProvidersInteractor(private val fetchAssociatedProvidersService: FetchAssociatedProvidersService) :
    AssociatedProvidersContracts.Interactor {

    override suspend fun loadAssociatedProviders(): List<AssociatedProviderListItem> {
        val dateFormatPattern = "dd/MM/yyyy"
        // One formatter is built per call and reused for every provider; an empty provider list
        // yields an empty result.
        val dateTimeFormatter = SimpleDateFormat(dateFormatPattern, Locale.getDefault())

        return fetchAssociatedProvidersService.execute().providers.map {
            val associationDateString = dateTimeFormatter.format(it.associationDate)
            AssociatedProviderListItem(
                it.name,
                it.message,
                it.imageUrl,
                associationDateString
            )
        }
    }
}
