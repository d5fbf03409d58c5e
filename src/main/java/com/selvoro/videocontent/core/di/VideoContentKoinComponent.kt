/*
 * Supplies the Koin container that VideoContentSDK builds to every implementer, so
 * VideoContentSDK.init must run before anything is injected.
 */
package com.selvoro.videocontent.core.di

import org.koin.core.Koin
import org.koin.core.KoinComponent

interface VideoContentKoinComponent : KoinComponent {
    override fun getKoin(): Koin {
        val koinApplication = VideoContentSDK.get()
        return koinApplication.koin
    }
}
