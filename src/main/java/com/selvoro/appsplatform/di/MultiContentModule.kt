/*
 * Koin module wiring the multi-content feature: its analytics, a Retrofit-backed recommendation
 * API and the repository over that API.
 */
package com.selvoro.appsplatform.di

import com.selvoro.appsplatform.analytics.MultiContentAnalytics
import com.selvoro.multicontent.data.IRecommendationApi
import com.selvoro.multicontent.data.RecommendationRepositoryImpl
import com.selvoro.multicontent.domain.IRecommendationRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val multiContentModule = module {
    single { MultiContentAnalytics(androidContext()) }
    // Needs a Retrofit instance registered under the "recommendationScope" qualifier; one API
    // instance is created and shared.
    single { provideRecommendationApi(get<Retrofit>(named("recommendationScope"))) }
    // Each injection gets a new repository around that shared API.
    factory<IRecommendationRepository> { RecommendationRepositoryImpl(get<IRecommendationApi>()) }
}

fun provideRecommendationApi(retrofit: Retrofit): IRecommendationApi = retrofit.create(
    IRecommendationApi::class.java
)
