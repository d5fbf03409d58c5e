/*
 * Callable contract returning a Rail for a rail id and tenant as a Result.
 */
package com.selvoro.shortvideos.network.domain.usecases

import com.selvoro.shortvideos.network.domain.entities.Rail

interface GetShortVideosUseCase {
    suspend operator fun invoke(railId: String, tenant: String): Result<Rail>
}
