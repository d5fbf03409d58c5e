/*
 * Builds a common-hit schema from a screen tracker: the tracker's normalized tag becomes the url,
 * and its content type and category become properties.
 */
package com.dortavik.analytics.core.tracker

import com.dortavik.analytics.core.tracker.tag.AbstractScreenTracker

class CommonHitSchema(
    screenTracker: AbstractScreenTracker
) : HorizonSchema(
    Constants.HORIZON_COMMON_HIT_SCHEMA_ID,
    Constants.HORIZON_COMMON_HIT_SCHEMA_VERSION,
    Constants.HORIZON_CONTENT_TYPE_COMMON,
    screenTracker.keyTagPair().second,
    EMPTY
) {
    init {
        mutableProperties[Constants.CONTENT_TYPE_KEY] = screenTracker.contentType
        mutableProperties[Constants.CONTENT_CATEGORY_KEY] = screenTracker.contentCategory
    }
}
