/*
 * Routes lookups made by implementers to FeedSDK's private Koin container instead of the global
 * one.
 */
package com.dortavik.feedcore.core.di

import org.koin.core.Koin
import org.koin.core.KoinComponent

interface FeedKoinComponent: KoinComponent {
    override fun getKoin(): Koin = FeedSDK.get().koin
}
