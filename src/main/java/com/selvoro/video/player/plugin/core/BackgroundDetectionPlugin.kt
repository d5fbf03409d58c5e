/*
 * Turns app lifecycle changes into player events. The plugin registers itself as a lifecycle
 * observer when it is built. Start and stop become foreground and background events. Pause and
 * resume become HUD open and close events, but only when both AccessibilityUtils checks pass. Each
 * event is broadcast through triggerEvent, and destroy unregisters the observer.
 */
package com.selvoro.video.player.plugin.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.selvoro.video.player.internal.AccessibilityUtils

import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.log.Logger
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.CorePlugin

/**
 * The default owner is process-wide, so ON_STOP arrives when the whole app leaves view, not when a
 * single activity does.
 */
class BackgroundDetectionPlugin(
    core: Core,
    private val lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()
) : CorePlugin(core, name = "BackgroundDetectionPlugin"), LifecycleEventObserver {

    init {
        // Lifecycle replays the events up to the current state on registration, so an
        // already-started process delivers ON_START at once.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    companion object {
        /**
         * The factory passes only the core, so registered plugins always observe the process
         * lifecycle.
         */
        val entry = PluginEntry.Core("BackgroundDetectionPlugin") {
            BackgroundDetectionPlugin(it)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_CREATE, ON_DESTROY and ON_ANY produce no event.
        when (event) {
            Lifecycle.Event.ON_START -> enterForeground()
            Lifecycle.Event.ON_STOP -> enterBackground()
            Lifecycle.Event.ON_PAUSE -> openAmazonHud()
            Lifecycle.Event.ON_RESUME -> closeAmazonHud()
            else -> {}
        }
    }

    // Sends the event to the core and to every container it holds.
    private fun triggerEvent(event: String) {
        core.trigger(event)
        core.containers.forEach {
            it.trigger(event)
        }
    }

    private fun enterBackground() {
        Logger.info(name, "enter background")
        triggerEvent(InternalEvent.DID_ENTER_BACKGROUND.value)
    }

    private fun enterForeground() {
        Logger.info(name, "enter foreground")
        triggerEvent(InternalEvent.DID_ENTER_FOREGROUND.value)
    }

    private fun openAmazonHud() {
        // The accessibility check runs only when the device check passes.
        if (AccessibilityUtils.isAmazonDevice() && AccessibilityUtils.isAccessibilityEnabled()) {
            Logger.info(name, "open Amazon Hud")
            triggerEvent(InternalEvent.DID_OPEN_AMAZON_HUD.value)
        }
    }

    private fun closeAmazonHud() {
        if (AccessibilityUtils.isAmazonDevice() && AccessibilityUtils.isAccessibilityEnabled()) {
            Logger.info(name, "close Amazon Hud")
            triggerEvent(InternalEvent.DID_CLOSE_AMAZON_HUD.value)
        }
    }

    override fun destroy() {
        super.destroy()
        // Without removal, the lifecycle owner would keep this plugin reachable and keep firing
        // events after destroy.
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
