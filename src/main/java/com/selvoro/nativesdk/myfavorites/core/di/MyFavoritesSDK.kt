/*
 * Owns the SDK's private Koin application, built with the Android context from the service,
 * repository, use-case and feed modules. Init must run before get or any MyFavoritesKoinComponent
 * lookup, and calling it again replaces the previous container.
 */
package com.selvoro.nativesdk.myfavorites.core.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

object MyFavoritesSDK {

    private lateinit var myFavoritesKoin: KoinApplication

    private fun myFavoritesSDKInit(context: Context): KoinApplication {
        return koinApplication {
            androidLogger(Level.ERROR)
            androidContext(context)
            val modules = listOf(
                serviceModule,
                repositoryModule,
                useCaseModule,
                myFavoritesFeedModule
            )
            koin.unloadModules(modules)
            modules(modules)
        }
    }

    fun init(context: Context) {
        myFavoritesKoin = myFavoritesSDKInit(context)
    }

    /**
     * Throws UninitializedPropertyAccessException if init has not run yet.
     */
    fun get(): KoinApplication = myFavoritesKoin
}
