/*
 * Contract to start, stop, pause and release a component, with registration of start and stop
 * listeners.
 */
package com.selvoro.video.player.internal

interface LifecycleController {
    fun start()
    fun addOnStartListener(listener: () -> Unit)
    fun stop()
    fun addOnStopListener(listener: () -> Unit)
    fun pause()
    fun release()
}
