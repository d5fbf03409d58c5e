/*
 * Builds a CoverageUseCase for a base URL by wrapping the repository that
 * CoverageRepositoryFactory makes for that same URL.
 */
package com.selvoro.portfoliokmmlib.coverage.factory

import com.selvoro.portfoliokmmlib.coverage.domain.usecase.CoverageUseCase
import com.selvoro.portfoliokmmlib.coverage.domain.usecase.CoverageUseCaseImpl

object CoverageUseCaseFactory {

    fun make(baseUrl: String): CoverageUseCase {
        return CoverageUseCaseImpl(CoverageRepositoryFactory.make(baseUrl))
    }

}
