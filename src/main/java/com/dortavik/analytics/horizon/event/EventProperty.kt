/*
 * String event tag whose key is always eventProperty, holding the given value.
 */
package com.dortavik.analytics.horizon.event

data class EventProperty(override val value: String) : EventString {
    override val tag = "eventProperty"
}
