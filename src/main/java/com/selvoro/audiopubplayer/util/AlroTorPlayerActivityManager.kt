/*
 * Tracks FragmentActivity instances paired with an optional control id by observing their
 * lifecycles. On destroy it drops the last finishing activity and stops observing it. On resume it
 * reports the last activity that is not finishing through onResumeCallback.
 */
package com.selvoro.audiopubplayer.util

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AlroTorPlayerActivityManager(
    val runningActivities: MutableSet<Pair<FragmentActivity, Int?>> = mutableSetOf()
) : LifecycleObserver {

    var onResumeCallback: ((activity: FragmentActivity, controlId: Int?) -> Unit)? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyActivity() {
        // The event carries no owner, so the destroyed activity is taken to be the last finishing
        // entry. A destroy where the activity is not finishing removes nothing.
        runningActivities.findLast { it.first.isFinishing }?.let { activityControlPair ->
            Log.i("AlroTorPlayer", "onDestroyActivity: $activityControlPair")
            activityControlPair.first.lifecycle.removeObserver(this)
            runningActivities.remove(activityControlPair)
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeActivity() {
        findRunningActivity()?.let { activityControlPair ->
            Log.i("AlroTorPlayer", "onResumeActivity: $activityControlPair")
            onResumeCallback?.invoke(activityControlPair.first, activityControlPair.second)
        }
    }

    /**
     * With the default insertion-ordered set, this returns the most recently added activity that
     * is not finishing, or null if there is none.
     */
    fun findRunningActivity(): Pair<FragmentActivity, Int?>? =
    runningActivities.findLast { !it.first.isFinishing }
}
