/*
 * Deletes one recent search by forwarding the given suggestion unchanged to the repository; any
 * exception the repository throws reaches the caller.
 */
package com.selvoro.search.domain.usecase

import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.domain.repository.ISearchRepository

class DeleteRecentSearchUseCaseImpl(
    private val repository: ISearchRepository
) : IDeleteRecentSearchUseCase {

    override suspend fun execute(domain: SearchSuggestionDomain) {
        return repository.deleteRecentSearch(searchSuggestion = domain)
    }
}
