/*
 * Serves search data from three sources: recent searches kept through a DAO and mapped between
 * entities and domain items, suggestions fetched remotely per query and tenant, and the last query
 * kept in shared preferences. Every operation runs on the injected dispatcher, using withContext
 * for one-shot calls and flowOn for the two flows. Failures from the write and delete calls are
 * rethrown as search-specific exceptions.
 */
package com.selvoro.search.data

import com.selvoro.architecture.BaseRepository
import com.selvoro.architecture.SharedPreferencesManager
import com.selvoro.architecture.exception.NativeSDKException
import com.selvoro.search.data.local.dao.RecentSearchDao
import com.selvoro.search.data.mapper.RecentSearchMapper
import com.selvoro.search.data.mapper.SearchSuggestionsMapper
import com.selvoro.search.data.remote.client.SearchApi
import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.domain.repository.ISearchRepository
import com.selvoro.search.exception.DeleteSearchException
import com.selvoro.search.exception.SaveSearchException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class SearchRepositoryImpl(
    private val searchApi: SearchApi,
    private val mapper: SearchSuggestionsMapper,
    private val recentSearchMapper: RecentSearchMapper,
    private val recentSearchDao: RecentSearchDao,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val dispatcher: CoroutineDispatcher
) : BaseRepository(), ISearchRepository {

    /**
     * The domain item is mapped to an entity inside the try, so a mapper failure also surfaces as
     * DeleteSearchException with the original message.
     */
    override suspend fun deleteRecentSearch(search: SearchSuggestionDomain) {
        withContext(dispatcher) {
            try {
                recentSearchDao.delete(recentSearchMapper.toEntity(search))
            } catch (e: Exception) {
                throw DeleteSearchException(e.message)
            }
        }
    }

    /**
     * The lookup passes an empty default, so the exception is thrown only when getData still
     * returns null.
     */
    override suspend fun getQuery(): String {
        return sharedPreferencesManager.getData(QUERY_KEY, EMPTY_QUERY)
            ?: throw NativeSDKException("Empty query no answers found")
    }

    /**
     * Each emitted list of entities is mapped element by element to domain items, and flowOn moves
     * the DAO query and the mapping onto the dispatcher while collection stays in the caller's
     * context.
     */
    override suspend fun getRecentSearches(): Flow<List<SearchSuggestionDomain>> {
        return recentSearchDao.getRecentSearches()
            .map { it.map { entity -> recentSearchMapper.toDomain(entity) } }
            .flowOn(dispatcher)
    }

    override suspend fun getSearchSuggestions(
        query: String,
        tenant: String
    ): Flow<List<SearchSuggestionDomain>> = flow {
        // Query and tenant are passed along with the fixed arguments "true" and 3, and the
        // response goes through transform with the mapper before one list is emitted.
        val response = networkBoundResource(fetch = {
            searchApi.getSearchSuggestions(query, tenant, "true", 3)
        })
        emit(transform(response) { mapper.toDomain(it) })
    }.flowOn(dispatcher)

    /**
     * Writes under the same key that getQuery reads, and any failure becomes a NativeSDKException
     * naming the query.
     */
    override suspend fun saveQuery(query: String) {
        withContext(dispatcher) {
            try {
                sharedPreferencesManager.putData(QUERY_KEY, query)
            } catch (e: Exception) {
                throw NativeSDKException("Fail to save $query")
            }
        }
    }

    /**
     * A failure in either the mapping or the insertion becomes a SaveSearchException with the
     * original message.
     */
    override suspend fun saveRecentSearch(search: SearchSuggestionDomain) {
        withContext(dispatcher) {
            try {
                recentSearchDao.insert(recentSearchMapper.toEntity(search))
            } catch (e: Exception) {
                throw SaveSearchException(e.message)
            }
        }
    }

    companion object {
        const val QUERY_KEY = "query"
        const val EMPTY_QUERY = ""
    }
}
