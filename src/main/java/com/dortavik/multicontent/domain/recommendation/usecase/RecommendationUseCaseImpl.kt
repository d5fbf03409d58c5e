/*
 * Forwards every call straight to the repository and returns its Result unchanged. The field named
 * apiRecommendationRaw holds a RecommendationRepository, not the raw API.
 */
package com.dortavik.multicontent.domain.recommendation.usecase

import com.dortavik.multicontent.domain.ABExperimentalProperties
import com.dortavik.multicontent.domain.RecommendedVideo
import com.dortavik.multicontent.domain.recommendation.repository.RecommendationRepository

internal class RecommendationUseCaseImpl(
    private val apiRecommendationRaw: RecommendationRepository
): RecommendationUseCase {

    override suspend fun invoke(url: String): Result<Pair<List<RecommendedVideo>, List<ABExperimentalProperties>>> {
        return apiRecommendationRaw.fetchRecommendation(url)
    }
}
