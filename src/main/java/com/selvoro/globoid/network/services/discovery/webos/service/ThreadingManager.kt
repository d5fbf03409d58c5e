/*
 * Abstracts running callbacks on a background or UI context, either immediately or after a delay
 * in milliseconds. The default is a shared coroutine-based instance.
 */
package com.selvoro.globoid.network.services.discovery.webos.service

internal interface ThreadingManager {
    fun runOnBackgroundDelayed(action: () -> Unit, delayed: Long)
    fun runOnBackground(action: () -> Unit)
    fun runOnUIDelayed(action: () -> Unit, delayed: Long)
    fun runOnUI(action: () -> Unit)

    companion object {
        val default: ThreadingManager = CoroutinesLauncher()
    }
}
