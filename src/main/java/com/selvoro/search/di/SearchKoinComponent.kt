/*
 * Makes implementers resolve dependencies from the search SDK's own Koin container, which
 * SearchSDK.init must create first.
 */
package com.selvoro.search.di

import org.koin.core.Koin
import org.koin.core.KoinComponent

internal interface SearchKoinComponent: KoinComponent {
    override fun getKoin(): Koin = SearchSDK.get().koin
}
