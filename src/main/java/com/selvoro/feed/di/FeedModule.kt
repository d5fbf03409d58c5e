/*
 * Registers the feed feature's dependencies as a Koin module: factory entries build a new object
 * on each request, single entries share one instance, and viewModel entries follow their Android
 * owner's lifecycle. The recommendation repository resolves the API, which resolves a named
 * Retrofit, as a chain at first use.
 */
package com.selvoro.feed.di

import com.selvoro.baseviews.AnalyticsGeneric
import com.selvoro.feed.data.CategoriaRemoteConfig
import com.selvoro.feed.data.DestaqueBannerRemoteConfig
import com.selvoro.feed.data.TabsRecommendationApi
import com.selvoro.feed.data.TabsRecommendationRepository
import com.selvoro.feed.data.TabsRecommendationRepositoryImpl
import com.selvoro.feed.presentation.AgrupadorColunistaViewModel
import com.selvoro.feed.presentation.CategoriaViewModel
import com.selvoro.feed.presentation.DestaqueViewModel
import com.selvoro.feed.usecase.CategoriaUseCase
import com.selvoro.feed.usecase.CategoriaUseCaseImpl
import com.selvoro.feed.usecase.MediaButtonDefaultBuilder
import com.selvoro.feed.usecase.MediaButtonDefaultBuilderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val feedModule = module {

    factory<MediaButtonDefaultBuilder> {
        MediaButtonDefaultBuilderImpl(
            androidContext()
        )
    }
    factory { CategoriaRemoteConfig() }
    factory<CategoriaUseCase> { CategoriaUseCaseImpl() }
    viewModel { CategoriaViewModel(get(), get()) }

    factory { DestaqueBannerRemoteConfig() }
    viewModel { DestaqueViewModel(get()) }

    viewModel { AgrupadorColunistaViewModel() }

    // Needs a Retrofit bound under the qualifier "recommendationScope"; without it, resolution
    // fails when the API is first requested.
    single { provideRecommendationApi(get(named("recommendationScope"))) }
    factory<TabsRecommendationRepository>{ TabsRecommendationRepositoryImpl(get()) }

    single {
        AnalyticsGeneric(androidContext())
    }
}

/**
 * Retrofit.create returns a proxy that turns the interface's annotated methods into HTTP calls.
 */
fun provideRecommendationApi(retrofit: Retrofit): TabsRecommendationApi = retrofit.create(
    TabsRecommendationApi::class.java
)
