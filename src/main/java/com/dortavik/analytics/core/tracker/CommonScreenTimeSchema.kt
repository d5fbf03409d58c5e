/*
 * Builds a common-screen-time schema whose url is the tracker's normalized tag and whose only
 * property is the given visibility time under visibilityTimeMs.
 */
package com.dortavik.analytics.core.tracker

import com.dortavik.analytics.core.tracker.tag.AbstractScreenTracker

class CommonScreenTimeSchema(
    screenTracker: AbstractScreenTracker,
    visibilityTime: Long
) : HorizonSchema(
    Constants.HORIZON_COMMON_SCREEN_TIME_SCHEMA_ID,
    Constants.HORIZON_COMMON_SCREEN_TIME_SCHEMA_VERSION,
    Constants.HORIZON_CONTENT_TYPE_COMMON,
    screenTracker.keyTagPair().second,
    EMPTY
) {
    init {
        mutableProperties[Constants.VISIBILITY_TIME_KEY] = visibilityTime
    }
}
