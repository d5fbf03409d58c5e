/*
 * Registers preference wrappers and managers with Koin for injection; each preference wrapper is
 * built from the Android context supplied when Koin starts, so this module only works once loaded
 * into a started container.
 */
package com.selvoro.core.di

import com.selvoro.architecture.RemoteConfig
import com.selvoro.core.manager.GloboAbManager
import com.selvoro.core.manager.RemoteConfigManager
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.core.shared.AdvertisingSharedPreferences
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.core.shared.GoogleSharedPreferences
import com.selvoro.core.shared.MeuGshowSharedPreferences
import com.selvoro.core.shared.SettingsSharedPrefferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val sharedPreferencesModule = module {
    // factory builds a new object on every injection, so callers never share one instance.
    factory { GoogleSharedPreferences(androidContext()) }
    factory { GloboIdSharedPreferences(androidContext()) }
    factory { AdvertisingSharedPreferences(androidContext()) }
    factory { MeuGshowSharedPreferences(androidContext()) }
    factory { SettingsSharedPrefferences(androidContext()) }
    factory { UserInfoManager(androidContext()) }

    // single builds its object on first request and returns that same object for the container's
    // lifetime.
    single { GloboAbManager() }
    // RemoteConfig.getInstance() runs only once, when this single is first resolved.
    single { RemoteConfigManager(RemoteConfig.getInstance()) }
}
