/*
 * Sets every click event's category, action and label to the click defaults, so subclasses start
 * from the click category as their label.
 */
package com.selvoro.liveevents.analytics.clickevents

import com.selvoro.liveevents.analytics.EventsActions
import com.selvoro.liveevents.analytics.EventsCategories
import com.selvoro.liveevents.analytics.UIEvent

abstract class ClickEvent: UIEvent() {
    init {
        category = EventsCategories.Click.value
        action = EventsActions.ClickTap.value
        label = EventsCategories.Click.value
    }
}
