// Stand-in for io.meltaria.player.periodicTimer.PeriodicTimeElapsedHandler (player core, not
// served): calls back every [interval] ms on the main looper between start and cancel.
package io.meltaria.player.periodicTimer

import android.os.Handler
import android.os.Looper

class PeriodicTimeElapsedHandler(private val interval: Long, private val callback: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private val runnable = object : Runnable {
        override fun run() {
            if (!running) return
            callback()
            if (running) handler.postDelayed(this, interval)
        }
    }

    fun start() {
        if (running) return
        running = true
        handler.postDelayed(runnable, interval)
    }

    fun cancel() {
        running = false
        handler.removeCallbacks(runnable)
    }
}
