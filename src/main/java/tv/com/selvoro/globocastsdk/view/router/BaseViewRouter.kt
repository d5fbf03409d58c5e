/*
 * Base for view routers: it holds the host activity weakly, tracks a one-second display cooldown
 * and forwards actions to the UI thread.
 */
package tv.com.selvoro.globocastsdk.view.router

import android.os.SystemClock

import androidx.fragment.app.FragmentActivity

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.commons.extensions.runOnUiThread

internal abstract class BaseViewRouter {
    companion object {
        const val DISPLAY_COOLDOWN_TIME_MS = 1_000
    }

    protected var activity: WeakReference<FragmentActivity>? = null
    private var lastDisplayTime: Long = 0
    private val displayTime: Long
        get() = SystemClock.elapsedRealtime() - lastDisplayTime

    /**
     * This returns true for 1000 ms after setBeginDisplaying. For example, a call at 5000 ms of
     * uptime makes it true until 6000 ms.
     */
    fun isDisplaying(): Boolean = displayTime < DISPLAY_COOLDOWN_TIME_MS

    protected fun setBeginDisplaying() {
        lastDisplayTime = SystemClock.elapsedRealtime()
    }

    open fun configure(activity: FragmentActivity?) {
        // Passing null clears the stored activity.
        this.activity = activity?.let { WeakReference(it) }
    }

    protected fun runOnUi(action: () -> Unit) {
        val activity = activity?.get()
        runOnUiThread(activity, action)
    }
}
