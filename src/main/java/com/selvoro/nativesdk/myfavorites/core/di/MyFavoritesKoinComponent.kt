/*
 * Redirects Koin lookups in implementing classes to the SDK's isolated container instead of global
 * Koin.
 */
package com.selvoro.nativesdk.myfavorites.core.di

import org.koin.core.Koin
import org.koin.core.KoinComponent

interface MyFavoritesKoinComponent : KoinComponent {
    override fun getKoin(): Koin {
        return MyFavoritesSDK
            .get()
            .koin
    }
}
