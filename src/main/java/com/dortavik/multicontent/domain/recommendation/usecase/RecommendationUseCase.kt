/*
 * Public entry point that takes a URL and returns recommended videos with their experiment
 * properties, or a failed Result.
 */
package com.dortavik.multicontent.domain.recommendation.usecase

import com.dortavik.multicontent.domain.ABExperimentalProperties
import com.dortavik.multicontent.domain.RecommendedVideo

interface RecommendationUseCase {
    suspend operator fun invoke(url: String): Result<Pair<List<RecommendedVideo>, List<ABExperimentalProperties>>>
}
