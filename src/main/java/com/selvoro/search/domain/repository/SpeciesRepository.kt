/*
 * Declares paged species lookup, returning a Flow of PagingData for a query and a type string.
 */
package com.selvoro.search.domain.repository

import androidx.paging.PagingData
import com.selvoro.search.domain.model.SpeciesDomain
import kotlinx.coroutines.flow.Flow

interface SpeciesRepository {

    suspend fun getSpecies(query: String, type: String): Flow<PagingData<SpeciesDomain>>
}
