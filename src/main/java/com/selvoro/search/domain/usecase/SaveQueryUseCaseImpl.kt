/*
 * Stores the query string by passing it straight to the repository, without trimming or validating
 * it.
 */
package com.selvoro.search.domain.usecase

import com.selvoro.search.domain.repository.ISearchRepository

class SaveQueryUseCaseImpl(
    private val repository: ISearchRepository
) : ISaveQueryUsecase {

    override suspend fun invoke(query: String) {
        return repository.saveQuery(query)
    }
}
