/*
 * The category of an analytics event and its text value.
 */
package com.selvoro.liveevents.analytics

enum class EventsCategories(val value: String) {
    Click("click")
}
