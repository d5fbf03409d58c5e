/*
 * Backs PushStreamRepository with a Ktor client: observe passes the configured base URL as host
 * and the caller's endpoint as path to readPushStream and returns its flow, while closeConnection
 * cancels and then closes that same shared client.
 */
package com.selvoro.portfoliokmmlib.coverage.data.service

import com.selvoro.portfoliokmmlib.coverage.data.service.extension.readPushStream
import com.selvoro.portfoliokmmlib.coverage.domain.entity.PushStreamEntity
import com.selvoro.portfoliokmmlib.coverage.domain.repository.PushStreamRepository
import io.ktor.client.HttpClient
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive

class PushStreamService(
    private val baseUrl: String,
    private val client: HttpClient
) : PushStreamRepository {

    override fun observe(endPoint: String): Flow<PushStreamEntity> =
        client.readPushStream(
            host = baseUrl,
            path = endPoint
        )

    override fun closeConnection() {
        // HttpClient is a CoroutineScope, so isActive follows its job; after the first cancel it
        // is false, so later calls do nothing.
        if (client.isActive) {
            client.cancel()
            client.close()
        }
    }
}
