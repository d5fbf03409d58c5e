/*
 * Suspending use case that maps a query and a specie to a flow of paged SpeciesDomain results.
 */
package com.selvoro.search.domain.usecase

import androidx.paging.PagingData
import com.selvoro.search.domain.model.SpeciesDomain
import kotlinx.coroutines.flow.Flow

interface SpeciesUseCase {
    suspend operator fun invoke(query: String, specie: String): Flow<PagingData<SpeciesDomain>>
}
