/*
 * Suspending use case that takes one search suggestion, returning nothing.
 */
package com.selvoro.search.domain.usecase

import com.selvoro.search.domain.model.SearchSuggestionDomain

interface ISaveRecentSearchUseCase {
    suspend fun execute(domain: SearchSuggestionDomain)
}
