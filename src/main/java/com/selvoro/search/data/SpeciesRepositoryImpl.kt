/*
 * Builds a paged stream of species results for a query and a specie value. Each refresh calls the
 * factory, which creates a new SpeciesPagingSource bound to the API client, mapper and both
 * arguments, and that source does the fetching and mapping. The dispatcher given to flowOn runs
 * the upstream loading work, not the collector.
 */
package com.selvoro.search.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.selvoro.architecture.BaseRepository
import com.selvoro.search.data.mapper.SpeciesMapper
import com.selvoro.search.data.remote.SpeciesPagingSource
import com.selvoro.search.data.remote.client.SpeciesApi
import com.selvoro.search.domain.model.SpeciesDomain
import com.selvoro.search.domain.repository.SpeciesRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class SpeciesRepositoryImpl(
    private val speciesApi: SpeciesApi,
    private val mapper: SpeciesMapper,
    private val dispatcher: CoroutineDispatcher
) : BaseRepository(), SpeciesRepository {

    override suspend fun getSpecies(query: String, specie: String): Flow<PagingData<SpeciesDomain>> {
        // The first load and each later page both ask for 10 items, and with placeholders off the
        // list holds only loaded items, never null slots.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = false,
                initialLoadSize = 10
            ),
            pagingSourceFactory = { SpeciesPagingSource(speciesApi, query, specie, mapper) }
        ).flow.flowOn(dispatcher)
    }
}
