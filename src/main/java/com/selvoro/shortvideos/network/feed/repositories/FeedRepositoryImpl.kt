/*
 * Fetches one rail from FeedService and, on success, maps the body to a Rail with RailMapper.
 * Every outcome, including thrown exceptions, is returned as a Kotlin Result.
 */
package com.selvoro.shortvideos.network.feed.repositories

import com.selvoro.shortvideos.network.domain.entities.Rail
import com.selvoro.shortvideos.network.domain.repositories.ShortVideosRepository
import com.selvoro.shortvideos.network.feed.config.Output
import com.selvoro.shortvideos.network.feed.config.parseResponse
import com.selvoro.shortvideos.network.feed.mappers.RailMapper
import com.selvoro.shortvideos.network.feed.services.FeedService

internal class FeedRepositoryImpl(private val service: FeedService) : ShortVideosRepository {
    override suspend fun fetchVideos(railId: String, tenant: String): Result<Rail> {
        return try {
            when (val responseParsed = service.getVideos(railId = railId, tenant = tenant).parseResponse()) {
                is Output.Success -> {
                    val rail = RailMapper.make(railId, responseParsed.value)
                    Result.success(rail)
                }
                is Output.Failure -> {
                    // The message holds the enum name rather than the number, for example
                    // NOT_FOUND for a 404.
                    Result.failure(Throwable("Http request status code is ${responseParsed.error}"))
                }
            }
        }catch (throwable: Throwable){
            // Network errors and any exception thrown while mapping become a failed Result here.
            Result.failure(throwable)
        }
    }
}
