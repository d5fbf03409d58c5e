/*
 * Drives one repeating job. onTick sets the job and start schedules it with a fixed delay between
 * the end of one run and the start of the next, so runs never overlap. stop cancels it without
 * interrupting a run in progress. start, stop and isRunning are synchronized on the ticker.
 */
package com.selvoro.horizonclient.ticker

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs the onTick function every interval (ms) on its own thread, from start until stop.
 */
class Ticker(
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { task ->
        Thread(task, "horizon-ticker").apply { isDaemon = true }
    },
) {
    private var action: () -> Unit = {}
    private var running: ScheduledFuture<*>? = null

    fun onTick(fn: () -> Unit) {
        action = fn
    }

    @Synchronized
    @Throws(TickerAlreadyRunningException::class)
    fun start(interval: Long) {
        // A second start without a stop throws instead of scheduling a duplicate.
        if (running != null) throw TickerAlreadyRunningException()
        running = executor.scheduleWithFixedDelay({
            // A failing tick must not end the schedule.
            try {
                action()
            } catch (e: Exception) {
                android.util.Log.e("Ticker", "tick failed: ${e.message}", e)
            }
        }, interval, interval, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun stop() {
        running?.cancel(false)
        // Clearing the future lets start be called again.
        running = null
    }

    val isRunning: Boolean
        @Synchronized get() = running != null
}
