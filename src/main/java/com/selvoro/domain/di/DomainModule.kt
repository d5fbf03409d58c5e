/*
 * Declares the Koin bindings for the domain use cases, each built once per container as a single
 * and handed out through its interface.
 */
package com.selvoro.domain.di

import com.selvoro.domain.repository.SlideRepository
import com.selvoro.domain.repository.StoryRepository
import com.selvoro.domain.usecase.SlidesVisualizationUseCase
import com.selvoro.domain.usecase.SlidesVisualizationUseCaseImpl
import com.selvoro.domain.usecase.StoriesPersistenceUseCase
import com.selvoro.domain.usecase.StoriesPersitenceUseCaseImpl
import com.selvoro.domain.usecase.StoriesVisualizationUseCase
import com.selvoro.domain.usecase.StoriesVisualizationUseCaseImpl
import org.koin.dsl.module

val domainModule = module {
    // The repositories are resolved from another loaded module; if none declares them, resolution
    // fails when a use case is first requested.
    single<StoriesPersistenceUseCase> { StoriesPersitenceUseCaseImpl(get<StoryRepository>()) }

    single<StoriesVisualizationUseCase> { StoriesVisualizationUseCaseImpl(get<StoryRepository>()) }

    single<SlidesVisualizationUseCase> { SlidesVisualizationUseCaseImpl(get<SlideRepository>()) }
}
