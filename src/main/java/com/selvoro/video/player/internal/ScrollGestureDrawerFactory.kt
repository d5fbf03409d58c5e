/*
 * Builds a DrawerTouchController for a drawer plugin and gives it a new ScrollGestureHelper made
 * from the core, so each call produces a controller with its own helper.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.plugin.core.drawer.DrawerPlugin
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.ScrollGestureHelper

internal class ScrollGestureDrawerFactory : DrawerFactory {
    override fun createDrawer(drawerPlugin: DrawerPlugin, core: Core): DrawerTouchController {
        return DrawerTouchController(
            drawerPlugin = drawerPlugin,
            scrollGestureHelper = ScrollGestureHelper(core)
        )
    }
}
