/*
 * Base lifecycle observer that holds the screen tracker; subclasses implement onStateChanged to
 * react to events.
 */
package com.dortavik.analytics.core.lifecycletracking

import androidx.lifecycle.LifecycleEventObserver
import com.dortavik.analytics.core.tracker.tag.AbstractScreenTracker

abstract class TrackingLifecycleObserver(protected val screenTracker: AbstractScreenTracker) :
    LifecycleEventObserver
