/*
 * Builds the list of suggestions for a search: the repository's suggestions for a query and
 * tenant, followed by one extra QUERY entry that stands for the raw query.
 */
package com.selvoro.search.domain.usecase

import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.domain.repository.ISearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public class SearchUseImpl(private val repository: ISearchRepository) : ISearchUseCase {

    override suspend fun execute(query: String, tenant: String): Flow<List<SearchSuggestionDomain>> {
        // map runs on every emission, so each new list from the repository gets its own query
        // entry; a null list is treated as empty, which gives a one-item result.
        return repository.getSearchSuggestions(query, tenant).map { suggestions ->
            addSearchQueryItem(query, tenant, suggestions ?: emptyList())
        }
    }

    // Appends the typed query itself as the last suggestion.
    private fun addSearchQueryItem(
        query: String,
        tenant: String,
        suggestions: List<SearchSuggestionDomain>
    ): List<SearchSuggestionDomain> {
        // Building a new list leaves the repository's list unmodified.
        val searchSuggestions = mutableListOf<SearchSuggestionDomain>()
        searchSuggestions.addAll(suggestions)
        searchSuggestions.add(
            SearchSuggestionDomain(
                query,
                "https://$tenant.search.example/busca/json/v2?&q=$query&page=1&species=",
                tenant,
                "",
                SearchSuggestionDomain.Type.QUERY
            )
        )
        return searchSuggestions
    }
}
