/*
 * String event tag whose key is always eventCategory, holding the given value.
 */
package com.dortavik.analytics.horizon.event

data class EventCategory(override val value: String) : EventString {
    override val tag = "eventCategory"
}
