/*
 * Contract for loading a Rail by rail id and tenant, wrapped in Result.
 */
package com.selvoro.shortvideos.network.domain.repositories

import com.selvoro.shortvideos.network.domain.entities.Rail

interface ShortVideosRepository {
    suspend fun fetchVideos(railId: String, tenant: String): Result<Rail>
}
