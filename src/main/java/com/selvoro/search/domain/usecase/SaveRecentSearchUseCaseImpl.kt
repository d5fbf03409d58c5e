/*
 * Adds one recent search by forwarding the given suggestion unchanged to the repository; any
 * duplicate handling is left to the repository.
 */
package com.selvoro.search.domain.usecase

import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.domain.repository.ISearchRepository

class SaveRecentSearchUseCaseImpl(
    private val repository: ISearchRepository
) : ISaveRecentSearchUseCase {

    override suspend fun execute(domain: SearchSuggestionDomain) {
        return repository.saveRecentSearch(searchSuggestion = domain)
    }
}
