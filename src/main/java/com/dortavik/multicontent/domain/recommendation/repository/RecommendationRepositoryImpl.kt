/*
 * Fetches recommendations through the raw API, parses the Retrofit response, and maps each raw
 * item to domain objects. Network errors, HTTP failures and exceptions thrown while mapping all
 * come back as a failed Result instead of being thrown. The one exception is a cancellation thrown
 * by the API call, which is rethrown.
 */
package com.dortavik.multicontent.domain.recommendation.repository

import com.dortavik.multicontent.data.remote.ApiRecommendationRaw
import com.dortavik.multicontent.domain.ABExperimentalProperties
import com.dortavik.multicontent.domain.RecommendedVideo
import com.dortavik.multicontent.domain.recommendation.usecase.RecommendedVideoMapper
import kotlin.coroutines.cancellation.CancellationException

internal class RecommendationRepositoryImpl(
    private val api: ApiRecommendationRaw
): RecommendationRepository {
    override suspend fun fetchRecommendation(url: String): Result<Pair<List<RecommendedVideo>, List<ABExperimentalProperties>>> {
        val result = runCatching {
            api.getPostAsync(url = url)
        }

        // Anything but a cancellation thrown by the call itself comes back as a failure Result.
        val response = result.getOrElse { e ->
            if (e is CancellationException) throw e
            return Result.failure(e)
        }

        return runCatching {
            // On HTTP failure the message is built from the enum name, so a 404 reads "Http
            // request status code is NOT_FOUND" and a 503 reads "Http request status code is
            // UNKNOWN".
            when(val out = response.parseResponse()) {
                is Output.Success -> {
                    val rawRecommendList = out.value

                    val recommendedVideoList = rawRecommendList.map {
                        RecommendedVideoMapper.make(it)
                    }
                    // Both lists are built from the same raw list in the same order, so entry i
                    // here holds the experiment properties of video i.
                    val abExperimentalPropertiesList = rawRecommendList.map {
                        RecommendedVideoMapper.make(it.experimentProperties)
                    }

                    Result.success(recommendedVideoList to abExperimentalPropertiesList)
                }
                is Output.Failure -> Result.failure(
                    Throwable("Http request status code is ${out.error}")
                )
            }
        }.getOrElse {
            Result.failure(it)
        }
    }
}
