/*
 * Brings the app up once per process: onCreate starts the global Koin container with the app's and
 * the shared libraries' modules, then sets up remote config, sign-in, analytics, ads, the A/B
 * manager and the menu in that order. Koin has to come first because the A/B step resolves its
 * manager from that container. Analytics and ads both take their tenant from the same string
 * resource, while the menu gets a fixed Tenant value.
 */
package com.selvoro.appsplatform

import android.app.Application
import com.selvoro.appsplatform.di.appModule
import com.selvoro.appsplatform.di.multiContentModule
import com.selvoro.appsplatform.di.searchModule
import com.selvoro.architecture.RemoteConfig
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.baseviews.di.baseModule
import com.selvoro.core.auth.AuthManager
import com.selvoro.core.di.sharedPreferencesModule
import com.selvoro.core.manager.GloboAbManager
import com.selvoro.feed.di.feedModule
import com.selvoro.menu.di.MenuSDK
import com.selvoro.navigation.di.navigationModule
import com.selvoro.settings.di.settingsModule
import com.dortavik.analytics.AnalyticsProvider
import com.dortavik.analytics.model.HorizonSettings
import com.dortavik.commercial.Commercial
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts the app: global Koin with the modules the screens inject from, then remote config,
 * sign-in, analytics, ads, A/B and the menu SDK.
 */
open class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@MainApplication)
            modules(
                listOf(
                    baseModule,
                    navigationModule,
                    sharedPreferencesModule,
                    feedModule,
                    multiContentModule,
                    searchModule,
                    settingsModule,
                    appModule
                )
            )
        }
        // The fetch is only started here, not awaited, so code running right after it reads values
        // from before the fetch completes.
        RemoteConfig.init()
        AuthManager().initialize(this)
        AnalyticsProvider.init(this, horizonSettings = HorizonSettings(tenant = getString(R.string.tenant)))
        Commercial.initialize(this, userId = null, isProduction = true, tenant = getString(R.string.tenant))
        get<GloboAbManager>().initialize()
        MenuSDK.init(this, Tenant.GSHOW)
    }
}
