/*
 * Suspending use case that takes one recent search suggestion.
 */
package com.selvoro.search.domain.usecase

import com.selvoro.search.domain.model.SearchSuggestionDomain

interface IDeleteRecentSearchUseCase {
    suspend fun execute(domain: SearchSuggestionDomain)
}
