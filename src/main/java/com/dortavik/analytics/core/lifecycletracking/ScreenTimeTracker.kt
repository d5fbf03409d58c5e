/*
 * A lifecycle observer that reports a screen view on each start and, on stop, the total time the
 * screen was resumed since that start. Resume records the moment, and pause adds the elapsed
 * interval to a running total, so several resume/pause cycles add up.
 */
package com.dortavik.analytics.core.lifecycletracking

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dortavik.analytics.AnalyticsProvider
import com.dortavik.analytics.core.tracker.tag.AbstractScreenTracker

class ScreenTimeTracker(screenTracker: AbstractScreenTracker) :
    TrackingLifecycleObserver(screenTracker) {

    private var screenVisibilityTime: Long = 0
    private var screenVisibleMoment: Long = 0
    private var createScreenMoment: Long = 0

    private fun onScreenResume() {
        screenVisibleMoment = SystemClock.elapsedRealtime()
    }

    private fun onScreenPause() {
        // Adds time since the last resume: a resume at 1000 ms and a pause at 4500 ms adds 3500.
        screenVisibilityTime += (SystemClock.elapsedRealtime() - screenVisibleMoment)
    }

    private fun onScreenStart() {
        createScreenMoment = SystemClock.elapsedRealtime()
        screenVisibilityTime = 0
        AnalyticsProvider.trackView(screenTracker)
    }

    private fun onScreenStop() {
        // Zero means no resume/pause cycle has finished since the start, so no time is sent.
        if (screenVisibilityTime != 0L) {
            AnalyticsProvider.trackScreenTime(screenTracker, screenVisibilityTime)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> this.onScreenStop()
            Lifecycle.Event.ON_START -> this.onScreenStart()
            Lifecycle.Event.ON_RESUME -> this.onScreenResume()
            Lifecycle.Event.ON_PAUSE -> this.onScreenPause()
            else -> Log.e("Exception Lifecycle", "no event to track")
        }
    }
}
