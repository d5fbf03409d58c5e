/*
 * Immutable bundle of video, ads, settings, analytics and plugin configuration for starting the
 * player, created directly or through PlayerInitBuilder.
 */
package com.selvoro.liveevents.player.model

import com.selvoro.liveevents.player.model.builders.PlayerInitBuilder
import io.meltaria.player.plugin.PluginEntry

data class PlayerInitialize(
    val video: PlayerConfiguration.Video,
    val playerAds: PlayerConfiguration.PlayerAds,
    val settings: PlayerConfiguration.Settings,
    val gaMetrics: PlayerConfiguration.GAMetrics,
    val plugins: List<PluginEntry>
) {
    constructor(playerInitBuilder: PlayerInitBuilder) : this(
        playerInitBuilder.video,
        playerInitBuilder.playerAds,
        playerInitBuilder.settings,
        playerInitBuilder.gaMetrics,
        playerInitBuilder.plugins
    )

    companion object {
        // Lets callers write PlayerInitialize { ... }: a fresh builder is set up by the block, and
        // its build() result is returned.
        operator fun invoke(block: PlayerInitBuilder.() -> Unit): PlayerInitialize =
            PlayerInitBuilder().apply(block).build()
    }
}
