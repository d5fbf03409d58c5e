/*
 * Defines a repeating scheduler that reports each tick to a weakly held listener. The Timer
 * variant uses a java.util.Timer that first fires after the given delay and then every
 * periodToReloadData milliseconds, calling back on the timer's own thread.
 */
package com.selvoro.globoid.network.services.discovery.webos.service

import java.lang.ref.WeakReference
import java.util.TimerTask

internal abstract class Scheduler {

    /**
     * Held weakly so the listener can be collected; any tick after that is dropped.
     */
    protected var listener: WeakReference<Listener>? = null

    fun setListener(listener: Listener) {
        this.listener = WeakReference(listener)
    }

    abstract fun startSchedule(id: String, delay: Long)
    abstract fun stopSchedule()

    interface Listener {
        fun onSchedulerExecute(scheduler: Scheduler, id: String)
    }

    class Timer(private val periodToReloadData: Long) : Scheduler() {
        private var timer: java.util.Timer? = null

        override fun startSchedule(id: String, delay: Long) {
            // Starting again cancels any earlier timer, so each instance has only one live
            // schedule.
            timer?.cancel()
            val newTimer = java.util.Timer(id, false)
            timer = newTimer

            newTimer.schedule(object : TimerTask() {
                override fun run() {
                    listener?.get()?.onSchedulerExecute(this@Timer, id)
                }
            }, delay, periodToReloadData)
        }

        override fun stopSchedule() {
            timer?.cancel()
            timer?.purge()
            timer = null
        }
    }
}
