package com.selvoro.menu.di

import android.content.Context
import com.selvoro.architecture.enum_.Tenant
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

public object MenuSDK {

    /**
     * Private Koin application, separate from the global one; set only by init.
     */
    private lateinit var menuKoin: KoinApplication
    private var tenant: String? = null

    private fun menuSDKInit(context: Context): KoinApplication {
        return koinApplication {
            androidLogger(Level.ERROR)
            androidContext(context)
            val modules = listOf(
                repositoryModule,
                useCaseModule,
                viewModelModule
            )
            // Drop any previously loaded copies before loading the modules again
            koin.unloadModules(modules)
            modules(modules)
        }
    }

    /**
     * Throws if init has not run yet.
     */
    public fun get(): KoinApplication {
        return menuKoin
    }

    public fun getTenant(): String? {
        return tenant
    }

    public fun init(context: Context, tenant: Tenant) {
        MenuSDK.tenant = tenant.code
        // Each init builds a fresh Koin application and replaces the previous one.
        menuKoin = menuSDKInit(context)
    }

    /**
     * Changes the tenant without rebuilding the Koin modules.
     */
    public fun setTenant(tenant: String?) {
        this.tenant = tenant
    }
}
