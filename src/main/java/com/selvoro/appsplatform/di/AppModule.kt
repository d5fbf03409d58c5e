/*
 * Registers the app's own tracking, reaction and experiment objects in Koin, where the screens
 * inject them from.
 */
package com.selvoro.appsplatform.di

import com.selvoro.core.manager.ReactionManager
import com.selvoro.core.reaction.data.repository.ReactionRepositoryImpl
import com.selvoro.core.reaction.utils.tracking.ReactionsTracking
import com.selvoro.appsplatform.globoab.RecommendedForYouGloboAb
import com.selvoro.appsplatform.tracking.HorizonScreenViewTracking
import com.selvoro.core.tracking.GoogleTracking
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The app's own bindings that the screens inject and no other module provides.
 */
val appModule = module {
    // factory builds a new object on every injection, each from the application context; only the
    // experiment below is a single, so all injectors share one RecommendedForYouGloboAb.
    factory { GoogleTracking(androidContext()) }
    factory { ReactionManager(ReactionRepositoryImpl(androidContext()), ReactionsTracking(androidContext())) }
    factory { HorizonScreenViewTracking() }
    single { RecommendedForYouGloboAb() }
}
