/*
 * Assembles the full player setup. Each section function passes its lambda to the matching
 * PlayerConfiguration type and replaces that section, plugin appends entries, and build passes
 * this builder to PlayerInitialize. Sections that are never configured keep the defaults below,
 * except gaMetrics.
 */
package com.selvoro.liveevents.player.model.builders

import com.selvoro.liveevents.player.model.PlayerConfiguration
import com.selvoro.liveevents.player.model.PlayerInitialize
import io.meltaria.player.plugin.PluginEntry

class PlayerInitBuilder {
    var video: PlayerConfiguration.Video = PlayerConfiguration.Video(
        isGloboVideo = true,
        audioRole = "",
        subtitleRole = ""
    )

    /**
     * isDisabledAds is true here until playerAds replaces this value.
     */
    var playerAds: PlayerConfiguration.PlayerAds = PlayerConfiguration.PlayerAds(isDisabledAds = true)

    var settings: PlayerConfiguration.Settings = PlayerConfiguration.Settings()

    /**
     * Has no default, so reading it before gaMetrics is called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gaMetrics: PlayerConfiguration.GAMetrics

    var plugins: MutableList<PluginEntry> = arrayListOf()

    /**
     * This and the other section functions replace the section rather than merge into it, so a
     * second call drops everything the first one set.
     */
    fun video(init: VideoInitBuilder.() -> Unit) {
        video = PlayerConfiguration.Video(init)
    }

    fun playerAds(init: PlayerAdsInitBuilder.() -> Unit) {
        playerAds = PlayerConfiguration.PlayerAds(init)
    }

    fun settings(init: SettingInitBuilder.() -> Unit) {
        settings = PlayerConfiguration.Settings(init)
    }

    fun gaMetrics(init: GAMetricsInitBuilder.() -> Unit) {
        gaMetrics = PlayerConfiguration.GAMetrics(init)
    }

    /**
     * Entries build up in call order, and duplicates are kept.
     */
    fun plugin(plugin: PluginEntry) {
        plugins.add(plugin)
    }

    fun build() = PlayerInitialize(this)
}
