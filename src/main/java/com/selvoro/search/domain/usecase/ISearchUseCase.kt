/*
 * Suspending use case that maps a query and a tenant to a suggestion-list flow.
 */
package com.selvoro.search.domain.usecase

import com.selvoro.search.domain.model.SearchSuggestionDomain
import kotlinx.coroutines.flow.Flow

interface ISearchUseCase {
    suspend fun execute(query: String, tenant: String): Flow<List<SearchSuggestionDomain>>
}
