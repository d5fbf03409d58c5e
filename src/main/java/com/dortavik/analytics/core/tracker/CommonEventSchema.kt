/*
 * Builds a common-event schema whose url is the screen name and whose properties come from the
 * given event tags.
 */
package com.dortavik.analytics.core.tracker

import com.dortavik.analytics.horizon.event.EventNumber
import com.dortavik.analytics.horizon.event.EventString
import com.dortavik.analytics.horizon.event.EventTag

class CommonEventSchema(
    screenName: String,
    vararg property: EventTag
) : HorizonSchema(
    Constants.HORIZON_COMMON_EVENT_SCHEMA_ID,
    Constants.HORIZON_COMMON_EVENT_SCHEMA_VERSION,
    Constants.HORIZON_CONTENT_TYPE_COMMON,
    screenName,
    EMPTY
) {
    init {
        // Null tags become an empty key, tags that are neither string nor number get an empty
        // value, and a repeated key keeps the last value.
        mutableProperties.putAll(property.map {
            when (it) {
                is EventString -> it.tag.orEmpty() to it.value
                is EventNumber -> it.tag.orEmpty() to it.value
                else -> it.tag.orEmpty() to EMPTY
            }
        })
    }
}
