package com.dortavik.analytics.core.lifecycletracking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dortavik.analytics.AnalyticsProvider
import com.dortavik.analytics.core.tracker.tag.AbstractScreenTracker

/**
 * Observes a Fragment or Activity lifecycle and reports that
 * screen as a screen view each time the fragment resumes.
 *
 * @param screenTracker Contains information about the screen.
 * @property pathEditoria associate the tag with the current editoria
 * @property trackingEnabledPredicate A predicate to check before tracking, rather than
 * tracking every time.
 */
class ScreenViewTracker(
    screenTracker: AbstractScreenTracker,
    private val pathEditoria: String = "",
    var trackingEnabledPredicate: () -> Boolean = { true }
) : TrackingLifecycleObserver(screenTracker) {

    /**
     * Tracks the screen view when the fragment is resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun trackIfEnabled() {
        // The predicate is read on every resume. Replacing it affects later resumes without
        // re-registering the observer.
        if (trackingEnabledPredicate.invoke()) {
            AnalyticsProvider.trackView(screenTracker)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) trackIfEnabled()
    }
}
