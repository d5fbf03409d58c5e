/*
 * Posts actions to the UI thread through the given Activity or Fragment, or through
 * ThreadingManager.default when none is given.
 */
package tv.com.selvoro.globocastsdk.commons.extensions

import android.app.Activity

import androidx.fragment.app.Fragment

import tv.com.selvoro.globocastsdk.commons.threading.ThreadingManager

fun Activity.runOnUI(action: () -> Unit) {
    runOnUiThread(object : Runnable {
        override fun run() {
            // Checked when the posted action runs, so an Activity that began finishing in between
            // drops it.
            if (!this@runOnUI.isFinishing) {
                action()
            }
        }})
}
fun Fragment.runOnUI(action: () -> Unit) {
    // A detached fragment has no activity, so the action is dropped with no fallback.
    activity?.runOnUI(action)
}

fun runOnUiThread(fragment: Fragment?, action: () -> Unit) {
    if (fragment != null) {
        fragment.runOnUI(action)
    } else {
        ThreadingManager.default.runOnUI(action)
    }
}

fun runOnUiThread(activity: Activity?, action: () -> Unit) {
    if (activity != null) {
        activity.runOnUI(action)
    } else {
        ThreadingManager.default.runOnUI(action)
    }
}
