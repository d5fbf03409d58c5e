/*
 * Builds a drawer, controlled through LifecycleController, from a DrawerPlugin and Core.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.plugin.core.drawer.DrawerPlugin
import io.meltaria.player.components.Core

internal interface DrawerFactory {
    fun createDrawer(drawerPlugin: DrawerPlugin, core: Core): LifecycleController
}
