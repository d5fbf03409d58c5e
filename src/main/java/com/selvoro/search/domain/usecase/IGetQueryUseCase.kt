/*
 * Suspending use case that returns a query string when invoked.
 */
package com.selvoro.search.domain.usecase

interface IGetQueryUseCase {
    suspend operator fun invoke(): String
}
