// Stand-in for com.npaw.youbora.lib6.adapter.BaseAdapter (the vendor's Youbora analytics lib6, not
// served): an adapter turns its player's events into the view's reports (start, join, pause,
// resume, stop, error, custom events), keeps the view's flags and hands each report to its plugin
// and listeners. Nothing is sent anywhere.
package com.npaw.youbora.lib6.adapter

import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.flags.BaseFlags
import com.npaw.youbora.lib6.plugin.Plugin
import java.util.concurrent.CopyOnWriteArrayList

open class BaseAdapter<T>(var player: T?) {

    /** Told of every report the adapter makes. */
    interface AdapterEventListener {
        fun onAdapterEvent(name: String, params: Map<String, String>)
    }

    open var plugin: Plugin? = null
    open var monitor: PlayheadMonitor? = null
    open var flags: BaseFlags = BaseFlags()
    open var chronos: PlaybackChronos = PlaybackChronos()

    private val listeners = CopyOnWriteArrayList<AdapterEventListener>()

    open fun addEventListener(eventListener: AdapterEventListener) {
        listeners += eventListener
    }

    open fun monitorPlayhead(monitorBuffers: Boolean, monitorSeeks: Boolean, interval: Int) {
        monitor = PlayheadMonitor(this, monitorBuffers, monitorSeeks, interval)
    }

    /** Detaches the adapter from its player; the plugin calls it when the adapter is removed. */
    open fun dispose() {
        monitor = null
    }

    protected fun report(name: String, params: Map<String, String>) {
        YouboraLog.debug("$name $params")
        plugin?.report(name, params)
        listeners.forEach { it.onAdapterEvent(name, params) }
    }

    open fun fireStart(params: MutableMap<String, String> = mutableMapOf()) {
        if (flags.isStarted) return
        flags.isStarted = true
        chronos.startedAt = android.os.SystemClock.elapsedRealtime()
        report("start", params)
    }

    open fun fireJoin(params: MutableMap<String, String> = mutableMapOf()) {
        if (!flags.isStarted || flags.isJoined) return
        flags.isJoined = true
        chronos.sinceStart()?.let { params["joinDuration"] = it.toString() }
        report("join", params)
    }

    open fun firePause(params: MutableMap<String, String> = mutableMapOf()) {
        if (!flags.isJoined || flags.isPaused) return
        flags.isPaused = true
        report("pause", params)
    }

    open fun fireResume(params: MutableMap<String, String> = mutableMapOf()) {
        if (!flags.isPaused) return
        flags.isPaused = false
        report("resume", params)
    }

    open fun fireStop(params: MutableMap<String, String> = mutableMapOf()) {
        if (!flags.isStarted) return
        report("stop", params)
        flags.reset()
        chronos.startedAt = null
    }

    open fun fireError(code: String?, message: String?, metadata: String? = null) {
        report("error", listOfNotNull(code?.let { "errorCode" to it }, message?.let { "errorMsg" to it },
            metadata?.let { "errorMetadata" to it }).toMap())
    }

    open fun fireEvent(eventName: String, dimensions: Map<String, String> = emptyMap()) {
        report("event", dimensions + ("name" to eventName))
    }
}
