/*
 * Declares a suspending fetch of recommendations in which both the request parameters and the
 * result may be null.
 */
package com.dortavik.feedcore.domain.repository

import com.dortavik.feedcore.domain.model.PostRecommendedBaseDomain
import com.dortavik.feedcore.domain.model.RecommendationRequestParameters

interface RecommendationRepository {
    suspend fun getRecommendations(
        recommendationUrlParameters : RecommendationRequestParameters?
    ) : PostRecommendedBaseDomain?
}
