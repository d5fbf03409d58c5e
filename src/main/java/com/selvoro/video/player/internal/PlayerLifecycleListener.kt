/*
 * attach receives the player with its core; start, stop, reset and release take no arguments.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.Player
import io.meltaria.player.components.Core

/**
 * Listener for player lifecycle events.
 */
internal interface PlayerLifecycleListener {
    fun attach(player: Player, core: Core)

    fun start()

    fun stop()

    fun reset()

    fun release()
}
