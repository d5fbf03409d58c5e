/*
 * Loads species search results page by page for the Paging library, calling SpeciesApi with a
 * fixed query and species filter and mapping each response to domain objects.
 */
package com.selvoro.search.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selvoro.architecture.exception.NativeSDKException
import com.selvoro.search.data.mapper.SpeciesMapper
import com.selvoro.search.data.remote.client.SpeciesApi
import com.selvoro.search.domain.model.SpeciesDomain

class SpeciesPagingSource(
    private val api: SpeciesApi,
    private val query: String,
    private val specie: String,
    private val mapper: SpeciesMapper
) : PagingSource<Int, SpeciesDomain>() {

    /**
     * Null sends each refresh back to page 1, since load treats a missing key as the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, SpeciesDomain>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SpeciesDomain> {
        return try {
            val page = params.key ?: 1
            val response = api.getSpecies(query = query, page = page, species = specie)
            val domainSpecies = mapper.toDomain(response)
            LoadResult.Page(
                data = domainSpecies,
                prevKey = null,
                nextKey = if (domainSpecies.isNotEmpty()) page + 1 else null
            )
        } catch (exception: Exception) {
            LoadResult.Error(NativeSDKException("Error to get next page in Species caused by: ${exception.message}"))
        }
    }
}
