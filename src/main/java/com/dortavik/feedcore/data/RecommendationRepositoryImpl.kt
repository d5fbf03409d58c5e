/*
 * Fetches recommended posts for a feed rail. The request parameters become two header maps and a
 * URI, and the service response is parsed and mapped into domain posts. The result is wrapped in a
 * PostRecommendedBaseDomain with a fixed type tag. The fetch lambda is passed to
 * networkBoundResource from BaseRepository, and the lambda returns null when the request fails
 * with an exception. Callers get null unless the wrapped result reports success.
 */
package com.dortavik.feedcore.data

import com.selvoro.architecture.BaseRepository
import com.dortavik.feedcore.data.remote.IRecommendationApi
import com.dortavik.feedcore.domain.RecommendationMapper
import com.dortavik.feedcore.domain.model.PostRecommendedBaseDomain
import com.dortavik.feedcore.domain.model.PostRecommendedObjectDomain
import com.dortavik.feedcore.domain.model.RecommendationRequestParameters
import com.dortavik.feedcore.domain.repository.RecommendationRepository
import kotlin.coroutines.cancellation.CancellationException

class RecommendationRepositoryImpl(
    private val recommendationService: IRecommendationApi
) : BaseRepository(), RecommendationRepository {
    override suspend fun getRecommendations(
        recommendationUrlParameters: RecommendationRequestParameters?
    ): PostRecommendedBaseDomain? {

        // When parameters are missing, the headers get empty values instead of being left out, so
        // both keys are always passed to the service.
        val headerMapString = mutableMapOf(
            glbId to (recommendationUrlParameters?.glbId ?: ""),
            glbUId to (recommendationUrlParameters?.glbUId ?: "")
        )
        // With no parameters, impression registration defaults to false.
        val headerMapBoolean = mutableMapOf(
            registerImpression to (recommendationUrlParameters?.registerImpression ?: false)
        )

        return PostRecommendedBaseDomain(
            type = postRecommendedType,
            postTrendsObjects = networkBoundResource(
                fetch = {
                    try {
                        transform(
                            recommendationService.getRecommendation(
                                headerMapString,
                                headerMapBoolean,
                                recommendationUrlParameters?.uri ?: ""
                            )
                        ) {
                            // A parsed success is mapped to domain posts. A failure becomes a
                            // failed Result whose message carries the response's error.
                            when (val response = it.parseResponse()) {
                                is Output.Success -> Result.success(RecommendationMapper.postTrendList(response.value))
                                is Output.Failure -> Result.failure(Throwable("Http request status code is ${response.error}"))
                            }
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that coroutine cancellation propagates
                        // instead of being swallowed by the generic Exception handler below.
                        throw e
                    } catch (e: Exception) {
                        // Other exceptions from the request or the mapping are swallowed here, so this
                        // network call yields null.
                        null
                    }
                }
            )
        ).takeIf { it?.postTrendsObjects?.isSuccess == true }
    }

    companion object {
        const val registerImpression = "registerImpression"
        const val glbId = "GLBID"
        const val glbUId = "GLBUID"
        /**
         * Type tag placed on every PostRecommendedBaseDomain this repository builds.
         */
        const val postRecommendedType = "recomendacao-trilho-materias"
    }
}
