/*
 * Makes recommendation fetching callable as a function by handing each call straight to
 * RecommendationRepository.
 */
package com.dortavik.feedcore.domain.usecase

import com.dortavik.feedcore.domain.model.PostRecommendedBaseDomain
import com.dortavik.feedcore.domain.model.RecommendationRequestParameters
import com.dortavik.feedcore.domain.repository.RecommendationRepository

class RecommendationUseCase constructor(
    private val repository: RecommendationRepository
) {
    suspend operator fun invoke(
        recommendationUrlParameters: RecommendationRequestParameters?
    ): PostRecommendedBaseDomain? {
        // A null parameter object is forwarded as it is, and a null result goes back to the caller
        // unchanged.
        return repository.getRecommendations(recommendationUrlParameters)
    }
}
