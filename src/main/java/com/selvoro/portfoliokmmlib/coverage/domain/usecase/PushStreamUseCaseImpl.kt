/*
 * Forwards observe straight to the repository's Flow, so collection and error behaviour are the
 * repository's. This class never calls closeConnection.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.usecase

import com.selvoro.portfoliokmmlib.coverage.domain.entity.PushStreamEntity
import com.selvoro.portfoliokmmlib.coverage.domain.repository.PushStreamRepository
import kotlinx.coroutines.flow.Flow

class PushStreamUseCaseImpl(
    private val repo: PushStreamRepository
) : PushStreamUseCase {

    override fun observe(endPoint: String): Flow<PushStreamEntity> {
        return repo.observe(endPoint)
    }
}
