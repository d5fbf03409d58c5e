/*
 * Declares the fetch that returns recommended videos paired with their experiment properties, with
 * any error carried inside the Result.
 */
package com.dortavik.multicontent.domain.recommendation.repository

import com.dortavik.multicontent.domain.ABExperimentalProperties
import com.dortavik.multicontent.domain.RecommendedVideo

internal interface RecommendationRepository {
    suspend fun fetchRecommendation(url: String): Result<Pair<List<RecommendedVideo>, List<ABExperimentalProperties>>>
}
