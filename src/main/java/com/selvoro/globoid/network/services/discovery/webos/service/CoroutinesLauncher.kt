/*
 * Implements ThreadingManager with two lazily created coroutine scopes: background actions run on
 * the Default dispatcher, and UI actions run on the main-thread scope. Each call launches its own
 * coroutine, optionally after a delay.
 */
package com.selvoro.globoid.network.services.discovery.webos.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CoroutinesLauncher : ThreadingManager {

    private val IOScope by lazy { CoroutineScope(Dispatchers.Default) }
    private val UIScope by lazy { MainScope() }

    /**
     * The delay is in milliseconds and suspends only the launched coroutine, so the caller returns
     * at once.
     */
    override fun runOnBackgroundDelayed(action: () -> Unit, delayed: Long) {
        IOScope.launch {
            delay(delayed)
            action.invoke()
        }
    }

    override fun runOnBackground(action: () -> Unit) {
        IOScope.launch {
            action.invoke()
        }
    }

    override fun runOnUIDelayed(action: () -> Unit, delayed: Long) {
        UIScope.launch {
            delay(delayed)
            action.invoke()
        }
    }

    override fun runOnUI(action: () -> Unit) {
        UIScope.launch {
            action.invoke()
        }
    }
}
