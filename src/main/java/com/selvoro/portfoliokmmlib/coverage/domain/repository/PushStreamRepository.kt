/*
 * Contract for observing push-stream entities as a Flow from an endpoint, with separate connection
 * closing.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.repository

import com.selvoro.portfoliokmmlib.coverage.domain.entity.PushStreamEntity
import kotlinx.coroutines.flow.Flow

interface PushStreamRepository {
    fun observe(endPoint: String): Flow<PushStreamEntity>
    fun closeConnection()
}
