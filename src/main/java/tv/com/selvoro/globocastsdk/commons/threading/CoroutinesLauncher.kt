/*
 * Runs callbacks as coroutines, either on the shared Default dispatcher pool or on the main thread
 * through MainScope, optionally after a delay. Both scopes are built lazily on first use and are
 * never cancelled here, so launched work outlives any caller.
 */
package tv.com.selvoro.globocastsdk.commons.threading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoroutinesLauncher: ThreadingManager {
    private val IOScope by lazy {
        // Dispatchers.Default is the shared pool sized to the CPU core count.
        CoroutineScope(Dispatchers.Default)
    }
    private val UIScope by lazy {
        MainScope()
    }

    override fun runOnBackgroundDelayed(action: () -> Unit, delayed: Long) {
        IOScope.launch {
            // Suspends without blocking a thread; a zero or negative delay runs the action at
            // once.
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
