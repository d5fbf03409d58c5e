/*
 * Declares search data access: suggestions for a query and tenant, a list of recent searches that
 * callers save and delete, and a single stored query string.
 */
package com.selvoro.search.domain.repository

import com.selvoro.search.domain.model.SearchSuggestionDomain
import kotlinx.coroutines.flow.Flow

interface ISearchRepository {
    suspend fun getSearchSuggestions(query: String, tenant: String): Flow<List<SearchSuggestionDomain>>
    suspend fun getRecentSearches(): Flow<List<SearchSuggestionDomain>>
    suspend fun deleteRecentSearch(searchSuggestion: SearchSuggestionDomain)
    suspend fun saveRecentSearch(searchSuggestion: SearchSuggestionDomain)
    suspend fun getQuery(): String
    suspend fun saveQuery(query: String)
}
