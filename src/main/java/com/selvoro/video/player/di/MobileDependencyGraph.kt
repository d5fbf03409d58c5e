/*
 * Registers mobile implementations in the inherited dependencies map, keyed by interface class.
 * Each value is a lambda that constructs a new instance every time it is invoked. The class is
 * open, and a subclass's init runs after this one, so any key it assigns replaces the entry set
 * here. Only the TrackSelectorFactory entry depends on another entry: it looks up Context when it
 * is invoked.
 */
package com.selvoro.video.player.di

import android.content.Context
import com.selvoro.video.player.internal.CoreEventsSource
import com.selvoro.video.player.internal.DefaultEventsProvider
import com.selvoro.video.player.internal.DefaultPlayerInfo
import com.selvoro.video.player.internal.DefaultPlugin
import com.selvoro.video.player.internal.DrawerFactory
import com.selvoro.video.player.internal.EmptyWrapper
import com.selvoro.video.player.internal.MobileSessionAdapter
import com.selvoro.video.player.internal.MobileTrackSelectorFactory
import com.selvoro.video.player.internal.NoOpPlayerViewListener
import com.selvoro.video.player.internal.SupportedPipManager
import com.selvoro.video.player.internal.PlaybackEventFilter
import com.selvoro.video.player.internal.PlayerInfoProvider
import com.selvoro.video.player.internal.PlayerLifecycleListener
import com.selvoro.video.player.internal.PlayerSizeProvider
import com.selvoro.video.player.internal.PlayerViewCallbacks
import com.selvoro.video.player.internal.PluginRegistrar
import com.selvoro.video.player.internal.PluginRegistry
import com.selvoro.video.player.internal.PointResolver
import com.selvoro.video.player.internal.ScrollGestureDrawerFactory
import com.selvoro.video.player.internal.TrackSelectorFactory

internal open class MobileDependencyGraph : BaseDependencyGraph() {

    init {
        dependencies[PluginRegistry::class] = { PluginRegistrar() }
        dependencies[CoreEventsSource::class] = { MobileSessionAdapter() }
        dependencies[DefaultEventsProvider::class] = { DefaultPlugin() }
        dependencies[PlaybackEventFilter::class] = { EmptyWrapper() }
        dependencies[PlayerInfoProvider::class] = { DefaultPlayerInfo() }
        // The Context lookup happens when this lambda runs, not at registration. A Context entry
        // must exist by then, or getValue throws NoSuchElementException, and it must return a
        // Context, or the cast throws ClassCastException.
        dependencies[TrackSelectorFactory::class] = { MobileTrackSelectorFactory(dependencies.getValue(Context::class)() as Context) }
        dependencies[DrawerFactory::class] = { ScrollGestureDrawerFactory() }
        dependencies[PlayerLifecycleListener::class] = { SupportedPipManager() }
        dependencies[PointResolver::class] = { PlayerSizeProvider() }
        dependencies[PlayerViewCallbacks::class] = { NoOpPlayerViewListener() }
    }
}
