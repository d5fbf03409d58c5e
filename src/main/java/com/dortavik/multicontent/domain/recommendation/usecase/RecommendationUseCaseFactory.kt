/*
 * Builds a RecommendationUseCase from an OkHttp client and a base URL. It creates the raw API
 * first, then the repository that uses it, then the use case that wraps the repository, and each
 * call builds a new chain.
 */
package com.dortavik.multicontent.domain.recommendation.usecase

import com.dortavik.multicontent.core.di.ApiRecommendationRawProvider
import com.dortavik.multicontent.domain.recommendation.repository.RecommendationRepositoryImpl
import okhttp3.OkHttpClient

object RecommendationUseCaseFactory {
    fun make(okHttpClient: OkHttpClient, baseUrl: String): RecommendationUseCase {
        val apiRecommendationRaw = ApiRecommendationRawProvider(okHttpClient, baseUrl).get()
        val repo = RecommendationRepositoryImpl(apiRecommendationRaw)
        return RecommendationUseCaseImpl(repo)
    }
}
