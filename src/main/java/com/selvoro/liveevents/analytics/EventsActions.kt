/*
 * The action of an analytics event and its text value.
 */
package com.selvoro.liveevents.analytics

enum class EventsActions(val value: String) {
    ClickTap("tap")
}
