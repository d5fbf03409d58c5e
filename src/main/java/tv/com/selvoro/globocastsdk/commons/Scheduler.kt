/*
 * Runs a repeating callback tagged with an id and delivers each tick to a weakly held Listener, so
 * the scheduler never keeps its listener alive. The Timer subclass uses java.util.Timer:
 * startSchedule cancels any running timer first, then fires after delay and every
 * periodToReloadData milliseconds on a non-daemon thread named by the id.
 */
package tv.com.selvoro.globocastsdk.commons

import java.lang.ref.WeakReference
import java.util.TimerTask

abstract class Scheduler {

    interface Listener {
        fun onSchedulerExecute(scheduler: Scheduler, id: String)
    }

    private var listenerRef: WeakReference<Listener>? = null

    protected fun getListener(): WeakReference<Listener>? {
        return this.listenerRef
    }

    protected fun setListener(listener: WeakReference<Listener>?) {
        this.listenerRef = listener
    }

    var listener: Listener?
        get() = this.listenerRef?.get()
        set(listener) {
            this.listenerRef = listener?.let { WeakReference(it) }
        }

    abstract fun startSchedule(id: String, delay: Long)
    abstract fun stopSchedule()

    class Timer(private val periodToReloadData: Long) : Scheduler() {

        private var timer: java.util.Timer? = null

        override fun startSchedule(id: String, delay: Long) {
            stopSchedule()

            timer = java.util.Timer(id, false).apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        getListener()?.get()?.onSchedulerExecute(this@Timer, id)
                    }
                }, delay, periodToReloadData)
            }
        }

        override fun stopSchedule() {
            // cancel stops future runs, and purge then drops cancelled tasks from the queue.
            timer?.cancel()
            timer?.purge()
            timer = null
        }
    }
}
