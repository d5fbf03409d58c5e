/*
 * A function object that builds a SubtitleOcclusionPlugin for a core with the default platform
 * info, and serves as the factory in the plugin's entry.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.components.Core

object SubtitleOcclusionPluginFactory : (Core) -> SubtitleOcclusionPlugin {
    override fun invoke(core: Core): SubtitleOcclusionPlugin {
        return SubtitleOcclusionPlugin(core)
    }
}
