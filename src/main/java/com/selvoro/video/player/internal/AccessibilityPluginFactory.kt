/*
 * Builds an AccessibilityPlugin for a Core, and as a function object it serves as the plugin
 * entry's factory.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.components.Core
import io.meltaria.player.plugin.core.CorePlugin

internal object AccessibilityPluginFactory : (Core) -> CorePlugin {
    override operator fun invoke(core: Core): CorePlugin {
        return AccessibilityPlugin(core)
    }
}
