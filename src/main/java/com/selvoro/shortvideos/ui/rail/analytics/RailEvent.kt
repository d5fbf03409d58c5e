/*
 * Builds a home-category analytics event for a rail interaction by setting the UIEvent fields
 * once, at construction.
 */
package com.selvoro.shortvideos.ui.rail.analytics

import com.selvoro.shortvideos.ui.analytics.Content
import com.selvoro.shortvideos.ui.analytics.UIEvent

class RailEvent(
    name: String,
    content: Content,
    position: Int,
    goal: String
) : UIEvent() {

    init {
        category = EVENT_CATEGORY
        // For name "top" at position 2 the action is "trilho.top.2"; the label joins goal with the
        // content's name, id and position in the same dotted way.
        action = "$EVENT_ACTION_RAIL.$name.$position"
        label = "$goal.${content.name}.${content.id}.${content.position}"
    }

    companion object {
        const val EVENT_CATEGORY = "home"
        const val EVENT_ACTION_RAIL = "trilho"
    }

}
