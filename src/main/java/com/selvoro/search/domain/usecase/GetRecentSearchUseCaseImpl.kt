/*
 * Exposes recent searches by returning the repository's Flow as it is; callers receive the lists
 * only when they collect it, not when execute returns.
 */
package com.selvoro.search.domain.usecase

import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.domain.repository.ISearchRepository
import kotlinx.coroutines.flow.Flow

class GetRecentSearchUseCaseImpl(
    private val repository: ISearchRepository
) : IGetRecentSearchUseCase {

    override suspend fun execute(): Flow<List<SearchSuggestionDomain>> {
        return repository.getRecentSearches()
    }
}
