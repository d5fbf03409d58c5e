/*
 * Declares how callers post callbacks to background or UI execution, with delays in milliseconds;
 * default shares one CoroutinesLauncher instance.
 */
package tv.com.selvoro.globocastsdk.commons.threading

abstract interface ThreadingManager {

    companion object {
        val default: ThreadingManager = CoroutinesLauncher()
    }

    fun runOnBackground(action: () -> Unit)
    fun runOnBackgroundDelayed(action: () -> Unit, delayed: Long)
    fun runOnUI(action: () -> Unit)
    fun runOnUIDelayed(action: () -> Unit, delayed: Long)
}
