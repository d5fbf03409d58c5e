/*
 * Routes implementers' Koin lookups to the SDK's own Koin application, not the global context.
 */
package com.dortavik.multicontent.v2.di

import org.koin.core.Koin
import org.koin.core.KoinComponent

interface MultiContentKoinComponent : KoinComponent {

    override fun getKoin(): Koin = MultiContentSDK.koinApplication.koin
}
