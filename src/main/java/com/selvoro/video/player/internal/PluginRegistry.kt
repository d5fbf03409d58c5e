/*
 * Makes the player's plugins known to the Loader. Implementers supply initialize and getPlugins,
 * and the default registerAll runs initialize and then registers a fixed list of 38 plugin
 * entries. registerAll never reads getPlugins, so every entry below is registered whatever that
 * list contains. What a registered entry later does is up to the Loader and the plugin itself, not
 * this interface.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.plugin.container.AdsPlugin
import com.selvoro.video.player.plugin.container.CuepointPlugin
import com.selvoro.video.player.plugin.container.DaxPlugin
import com.selvoro.video.player.plugin.container.IdPlugin
import com.selvoro.video.player.plugin.container.PauseTooLongPlugin
import com.selvoro.video.player.plugin.container.PlaybackLogPlugin
import com.selvoro.video.player.plugin.container.SimulcastPingPlugin
import com.selvoro.video.player.plugin.container.bitrateCap.BitrateCapPlugin
import com.selvoro.video.player.plugin.container.epg.EPGPlugin
import com.selvoro.video.player.plugin.container.ga.GAPlugin
import com.selvoro.video.player.plugin.container.hits.HitsPlugin
import com.selvoro.video.player.plugin.container.horizon.HorizonPlugin
import com.selvoro.video.player.plugin.container.session.SimultaneousAccessPlugin
import com.selvoro.video.player.plugin.container.stats.SessionStatsPlugin
import com.selvoro.video.player.plugin.container.youbora.YouboraPlugin
import com.selvoro.video.player.plugin.control.DrawerAccessibilityPlugin
import com.selvoro.video.player.plugin.control.StartOverPlugin
import com.selvoro.video.player.plugin.control.WatchNowPlugin
import com.selvoro.video.player.plugin.core.BackgroundDetectionPlugin
import com.selvoro.video.player.plugin.core.horizon.ads.HorizonAdsInfoPlugin
import com.selvoro.video.player.plugin.core.horizon.environment.HorizonEnvironmentPlugin
import com.selvoro.video.player.plugin.core.horizon.error.HorizonErrorPlugin
import com.selvoro.video.player.plugin.core.horizon.events.HorizonContainerPlugin
import com.selvoro.video.player.plugin.core.horizon.events.HorizonCorePlugin
import com.selvoro.video.player.plugin.core.horizon.events.HorizonDFPPlugin
import com.selvoro.video.player.plugin.core.horizon.events.HorizonMediaControlEventsPlugin
import com.selvoro.video.player.plugin.core.horizon.events.HorizonPlaybackMetadataPlugin
import com.selvoro.video.player.plugin.core.horizon.events.HorizonPlaybackPlugin

import io.meltaria.player.plugin.Loader
import io.meltaria.player.plugin.control.NerdStatsPlugin

interface PluginRegistry {
    fun getPlugins(): List<String>

    /**
     * Nothing guards against repeat calls: each call runs initialize again and registers every
     * entry again.
     */
    fun registerAll() {
        // Runs before any registration, so whatever the implementer prepares there is in place by
        // the time the first entry reaches the Loader.
        initialize()

        // Entries are registered one at a time in the order written, with IdPlugin first. No entry
        // depends on options, configuration or the result of getPlugins.
        Loader.register(IdPlugin.entry)
        Loader.register(DaxPlugin.entry)
        Loader.register(GAPlugin.entry)
        Loader.register(EPGPlugin.entry)
        Loader.register(SessionStatsPlugin.entry)
        Loader.register(HorizonPlugin.entry)
        // MetricsSessionPlugin and several later names, such as SubtitleOcclusionPlugin and
        // StopDetectionPlugin, carry no import, so they resolve from this same package.
        Loader.register(MetricsSessionPlugin.entry)
        // Both session-info entries are registered, HorizonSessionInfoPlugin2 before
        // HorizonSessionInfoPlugin.
        Loader.register(HorizonSessionInfoPlugin2.entry)
        Loader.register(HorizonSessionInfoPlugin.entry)
        Loader.register(HorizonEnvironmentPlugin.entry)
        Loader.register(HorizonErrorPlugin.entry)
        Loader.register(HorizonCorePlugin.entry)
        Loader.register(HorizonPlaybackPlugin.entry)
        Loader.register(HorizonMediaControlEventsPlugin.entry)
        Loader.register(HorizonPlaybackMetadataPlugin.entry)
        Loader.register(HorizonNetworkMonitoringPlugin.entry)
        Loader.register(HorizonAdsInfoPlugin.entry)
        Loader.register(HorizonContainerPlugin.entry)
        Loader.register(HorizonDFPPlugin.entry)
        Loader.register(YouboraPlugin.entry)
        Loader.register(PauseTooLongPlugin.entry)
        Loader.register(PlaybackLogPlugin.entry)
        Loader.register(CuepointPlugin.entry)
        Loader.register(SubtitleOcclusionPlugin.entry)
        Loader.register(BitrateCapPlugin.entry)
        Loader.register(AdsPlugin.entry)
        Loader.register(BackgroundDetectionPlugin.entry)
        Loader.register(MediaSessionPlugin.entry)
        Loader.register(AccessibilityPlugin.entry)
        Loader.register(AccessibilityManagerPlugin.entry)
        Loader.register(WatchNowPlugin.entry)
        Loader.register(DrawerAccessibilityPlugin.entry)
        Loader.register(StartOverPlugin.entry)
        Loader.register(HitsPlugin.entry)
        Loader.register(SimulcastPingPlugin.entry)
        Loader.register(SimultaneousAccessPlugin.entry)
        Loader.register(StopDetectionPlugin.entry)
        // The only entry taken from the io.meltaria library rather than this player's own packages.
        Loader.register(NerdStatsPlugin.entry)
    }

    /**
     * Abstract, so every implementer must provide it; registerAll calls it exactly once per call.
     */
    fun initialize()
}
