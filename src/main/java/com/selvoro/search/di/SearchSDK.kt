package com.selvoro.search.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

internal object SearchSDK {

    /**
     * Read before init, this throws UninitializedPropertyAccessException.
     */
    private lateinit var searchKoin: KoinApplication
    var tenantURI: String? = null

    private fun searchSDKInit(context: Context): KoinApplication =
            koinApplication {
                androidLogger(Level.ERROR)
                androidContext(context)
                val modules = listOf(repositoryModule, useCaseModule, viewModelModule)
                // Unloads first so a repeated init can register the same module objects again.
                koin.unloadModules(modules)
                modules(modules)
            }

    fun get(): KoinApplication {
        return searchKoin
    }

    /**
     * Each call builds a new Koin application, dropping instances from the previous one.
     */
    internal fun init(context: Context, tenantURI: String) {
        this.tenantURI = tenantURI
        searchKoin = searchSDKInit(context)
    }
}
