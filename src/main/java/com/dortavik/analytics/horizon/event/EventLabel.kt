/*
 * String event tag whose key is always eventLabel, holding the given value.
 */
package com.dortavik.analytics.horizon.event

data class EventLabel(override val value: String) : EventString {
    override val tag = "eventLabel"
}
