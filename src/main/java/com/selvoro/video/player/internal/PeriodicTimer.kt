/*
 * Adapts PeriodicTimeElapsedHandler to RepeatingTimer. schedule cancels and replaces any earlier
 * handler; start and stop do nothing before the first schedule.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.periodicTimer.PeriodicTimeElapsedHandler

internal class PeriodicTimer : RepeatingTimer {
    private var timer: PeriodicTimeElapsedHandler? = null

    override fun schedule(interval: Long, action: () -> Unit) {
        stop()
        timer = PeriodicTimeElapsedHandler(interval, action)
    }

    override fun start() {
        timer?.start()
    }

    override fun stop() {
        timer?.cancel()
    }
}
