/*
 * Points Koin lookups at MenuSDK's own application, so MenuSDK.init must run first.
 */
package com.selvoro.menu.di

import org.koin.core.Koin
import org.koin.core.KoinComponent

public interface MenuKoinComponent : KoinComponent {
    override fun getKoin(): Koin = MenuSDK.get().koin
}
