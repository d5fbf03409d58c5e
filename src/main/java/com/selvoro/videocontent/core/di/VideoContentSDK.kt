/*
 * Builds and holds a private Koin application for the video content module, along with the tenant
 * and base URL chosen at start-up. Call init first, because get and every
 * VideoContentKoinComponent read the container it creates. Each call to init replaces the
 * container with a new one and overwrites the tenant and base URL.
 */
package com.selvoro.videocontent.core.di

import android.content.Context
import com.selvoro.architecture.enum_.Tenant
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

object VideoContentSDK {
    /**
     * Reading this through get before init has run throws UninitializedPropertyAccessException.
     */
    private lateinit var videoContentKoin: KoinApplication

    var baseUrl: String? = null

    /**
     * Stays at GE until init supplies a tenant.
     */
    var tenant: Tenant = Tenant.GE

    /**
     * The container is built before tenant and baseUrl are assigned, so a component resolved
     * during module loading still sees the old values.
     */
    fun init(context: Context, tenant: Tenant, baseUrl: String? = null) {
        videoContentKoin = videoContentSDKInit(context)
        this.tenant = tenant
        this.baseUrl = baseUrl
    }

    fun get(): KoinApplication {
        return videoContentKoin
    }

    private fun videoContentSDKInit(context: Context): KoinApplication =
        koinApplication {
            androidLogger(Level.ERROR)
            androidContext(context)

            val modules = listOf(
                repositoryModule,
                networkModule,
                useCaseModule,
                viewModelModule,
            )
            koin.unloadModules(modules)

            modules(modules)
        }
}
