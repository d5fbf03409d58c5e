/*
 * Suspending use case that takes a query string, returning nothing.
 */
package com.selvoro.search.domain.usecase

interface ISaveQueryUsecase {
    suspend operator fun invoke(query: String)
}
