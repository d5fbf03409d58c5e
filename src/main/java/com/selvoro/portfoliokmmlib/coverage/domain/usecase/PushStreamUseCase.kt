/*
 * Use-case contract that offers stream observation only, with no way to close the connection.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.usecase

import com.selvoro.portfoliokmmlib.coverage.domain.entity.PushStreamEntity
import kotlinx.coroutines.flow.Flow

interface PushStreamUseCase {
    fun observe(endPoint: String): Flow<PushStreamEntity>
}
