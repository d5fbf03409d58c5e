/*
 * Keeps SDK-wide settings in a singleton and builds a separate Koin application holding the
 * network, repository and view-model modules. init must run before koinApplication or tenant is
 * read, because both are lateinit and throw if unset.
 */
package com.dortavik.multicontent.v2.di

import android.content.Context
import com.selvoro.architecture.enum_.Tenant
import com.dortavik.multicontent.MultiContentListener
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

object MultiContentSDK {
    private lateinit var multiContentKoin: KoinApplication
    val koinApplication: KoinApplication get() = multiContentKoin
    var baseUrl: String? = null
    var contentUrl: String? = null
    private var listener: MultiContentListener? = null
    lateinit var tenant: Tenant

    private fun multiContentSDKInit(context: Context): KoinApplication {
        return koinApplication {
            androidLogger(Level.ERROR)
            androidContext(context)
            val appModulesList = listOf(
                networkModule,
                repositoryModule,
                viewModelModule
            )
            koin.unloadModules(appModulesList)
            this.modules(appModulesList)
        }
    }

    fun init(context: Context, tenant: Tenant, url: String) {
        // Each call builds a new Koin application and replaces the previous reference.
        // koinApplication keeps it out of the global Koin context.
        multiContentKoin = multiContentSDKInit(context)
        this.tenant = tenant
        baseUrl = provideBaseUrlByTenant()
        contentUrl = url
    }
}
