/*
 * Holds the schema ids, versions, content type and property keys that the HorizonSchema subclasses
 * pass to the base constructor or write into their property maps.
 */
package com.dortavik.analytics.core.tracker

object Constants {
    /**
     * Each schema id has its own version constant, and the subclasses pass the id, the version and
     * the common content type in that order.
     */
    const val HORIZON_COMMON_HIT_SCHEMA_ID = "common-hit"
    const val HORIZON_COMMON_HIT_SCHEMA_VERSION = "0.1"

    const val HORIZON_COMMON_SCREEN_TIME_SCHEMA_ID = "common-screentime"
    const val HORIZON_COMMON_SCREEN_TIME_SCHEMA_VERSION = "1.0"

    const val HORIZON_COMMON_EVENT_SCHEMA_ID = "common-event"
    const val HORIZON_COMMON_EVENT_SCHEMA_VERSION = "0.1"

    const val HORIZON_CONTENT_TYPE_COMMON = "common"

    const val CONTENT_CATEGORY_KEY = "contentCategory"
    const val CONTENT_TYPE_KEY = "contentType"
    const val VISIBILITY_TIME_KEY = "visibilityTimeMs"
    const val EVENT_PROPERTY_KEY = "eventProperty"

    const val EVENT_CATEGORY_KEY = "eventCategory"
    const val EVENT_ACTION_KEY = "eventAction"
    const val EVENT_LABEL_KEY = "eventLabel"
    const val EVENT_VALUE_KEY = "eventValue"
}
