/*
 * Returns the stored query string by delegating directly to the repository, with no processing.
 */
package com.selvoro.search.domain.usecase

import com.selvoro.search.domain.repository.ISearchRepository

class GetQueryUseCaseImpl(
    private val repository: ISearchRepository
) : IGetQueryUseCase {

    override suspend fun invoke(): String {
        return repository.getQuery()
    }
}
