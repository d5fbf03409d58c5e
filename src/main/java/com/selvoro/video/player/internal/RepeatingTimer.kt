/*
 * Contract for scheduling an action at an interval, then starting and stopping it.
 */
package com.selvoro.video.player.internal

internal interface RepeatingTimer {
    fun schedule(interval: Long, action: () -> Unit)

    fun start()

    fun stop()
}
