/*
 * Fills in a UIEvent's category, action and label at construction. Subclasses overwrite the label
 * in their own init blocks, which run after this one.
 */
package com.selvoro.shortvideos.ui.consumption.analytics

import com.selvoro.shortvideos.ui.analytics.Content
import com.selvoro.shortvideos.ui.analytics.UIEvent

open class VideoEvent(content: Content, goal: String) : UIEvent() {
    init {
        category = EVENT_CATEGORY
        action = "${content.name}.${content.id}.${content.position}"
        label = "$goal.$action"
    }

    companion object {
        const val EVENT_CATEGORY = "video"
    }
}
