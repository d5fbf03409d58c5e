/*
 * Passes show or hide requests to every registered callback in this process-wide list.
 */
package com.selvoro.videocontent.core.util

object ActionOrchestrator {
    private val listeners = mutableListOf<(shouldShow: Boolean) -> Unit>()

    fun requestAction(shouldShow: Boolean) {
        listeners.forEach { it.invoke(shouldShow) }
    }

    /**
     * A listener registered twice runs twice, and listeners stay registered until clearListeners
     * is called.
     */
    fun onActionRequested(listener: (shouldShow: Boolean) -> Unit) = listeners.add(listener)

    fun clearListeners() = listeners.clear()
}
