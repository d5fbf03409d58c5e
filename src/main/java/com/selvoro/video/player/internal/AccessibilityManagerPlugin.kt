/*
 * Keeps the core's accessibility option in step with Android touch exploration. A listener pushes
 * each state change into the core options, and every WILL_LOAD_SOURCE event reads the current
 * state again. The listener is registered in init and removed in destroy.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.view.accessibility.AccessibilityManager
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.CorePlugin

class AccessibilityManagerPlugin(core: Core) : CorePlugin(core, name = "AccessibilityManagerPlugin") {
    companion object {
        val entry = PluginEntry.Core("AccessibilityManagerPlugin", { AccessibilityManagerPlugin(it) })
    }

    /**
     * Null when the service lookup gives no AccessibilityManager; then no listener is registered
     * and every load reports false.
     */
    private val accessibilityManager: AccessibilityManager? = applicationContext
        .getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    private val touchListener = AccessibilityManager.TouchExplorationStateChangeListener { enabled ->
        setTouchExplorationEnabled(enabled)
    }

    init {
        accessibilityManager?.addTouchExplorationStateChangeListener(touchListener)

        listenTo(core, InternalEvent.WILL_LOAD_SOURCE.value) {
            setTouchExplorationEnabled(accessibilityManager?.isTouchExplorationEnabled ?: false)
        }
    }

    private fun setTouchExplorationEnabled(enabled: Boolean) {
        val core = core
        val options = core.options
        options.setAccessibilityEnabled(enabled)
        // Assigns the options back to core after changing them, so any logic in the core's options
        // setter runs.
        core.options = options
    }

    override fun destroy() {
        super.destroy()
        accessibilityManager?.removeTouchExplorationStateChangeListener(touchListener)
    }
}
