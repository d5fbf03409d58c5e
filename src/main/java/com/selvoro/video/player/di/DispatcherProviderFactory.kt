/*
 * Supplies a new DefaultDispatcherProvider whenever the graph resolves DispatcherProvider, so each
 * caller gets its own instance.
 */
package com.selvoro.video.player.di

import com.selvoro.video.player.internal.DispatcherProvider
import com.selvoro.video.player.internal.DefaultDispatcherProvider

internal object DispatcherProviderFactory : () -> DispatcherProvider {
    override fun invoke() = DefaultDispatcherProvider()
}
