package com.selvoro.video.player.internal

import com.selvoro.video.player.plugin.core.drawer.DrawerPlugin
import io.meltaria.player.plugin.DIRECTION
import io.meltaria.player.plugin.ScrollGestureHelper

/**
 * Follows the user's vertical swipes on the player while started (the drawer hidden or at its
 * hint): a swipe up calls the stop listeners (the user leaves the video for the drawer), a swipe
 * down the start listeners (back to the video). Stopped, paused or released, it ignores them: the
 * shown drawer takes its own touches.
 */
internal class DrawerTouchController(
    drawerPlugin: DrawerPlugin,
    scrollGestureHelper: ScrollGestureHelper,
) : LifecycleController {

    private val startListeners = mutableListOf<() -> Unit>()
    private val stopListeners = mutableListOf<() -> Unit>()
    private var following = false

    init {
        scrollGestureHelper.setOnScrollListener { direction ->
            if (!following) return@setOnScrollListener
            when (direction) {
                DIRECTION.UP -> stopListeners.toList().forEach { it() }
                DIRECTION.DOWN -> startListeners.toList().forEach { it() }
                else -> {}
            }
        }
    }

    override fun start() {
        following = true
    }

    override fun addOnStartListener(listener: () -> Unit) {
        startListeners += listener
    }

    override fun stop() {
        following = false
    }

    override fun addOnStopListener(listener: () -> Unit) {
        stopListeners += listener
    }

    override fun pause() {
        following = false
    }

    override fun release() {
        following = false
        startListeners.clear()
        stopListeners.clear()
    }
}
