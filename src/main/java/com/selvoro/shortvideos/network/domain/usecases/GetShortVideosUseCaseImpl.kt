/*
 * Loads a rail, keeps only valid videos, and turns a rail that fails its own check into a failure.
 */
package com.selvoro.shortvideos.network.domain.usecases

import com.selvoro.shortvideos.network.domain.entities.Rail
import com.selvoro.shortvideos.network.domain.repositories.ShortVideosRepository

class GetShortVideosUseCaseImpl(
    private val repository: ShortVideosRepository
) : GetShortVideosUseCase {
    override suspend fun invoke(railId: String, tenant: String): Result<Rail> {
        // apply returns the repository's own Result, so failures pass through unchanged and the
        // filtering mutates that same Rail.
        return repository.fetchVideos(railId, tenant).apply {
            if (isSuccess) {
                // E.g. three videos, one with id 0, leave two before isValidRail runs.
                getOrThrow().let { rail ->
                    rail.shortVideos =
                        rail.shortVideos.filter { shortVideo -> shortVideo.isValidShortVideo() }
                    if (!rail.isValidRail()) {
                        // Returns from invoke itself, not just the lambda, because apply is
                        // inline.
                        return Result.failure(Throwable("Rail is not valid"))
                    }
                }
            }
        }
    }
}
