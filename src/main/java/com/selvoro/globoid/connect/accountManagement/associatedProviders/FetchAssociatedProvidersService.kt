package com.selvoro.globoid.connect.accountManagement.associatedProviders

import com.selvoro.globoid.connect.accountManagement.associatedProviders.response.AssociatedProviders
internal interface FetchAssociatedProvidersService {
    suspend fun execute(): AssociatedProviders
}
