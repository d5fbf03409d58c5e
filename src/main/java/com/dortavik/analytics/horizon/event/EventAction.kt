/*
 * String event tag whose key is always eventAction, holding the given text.
 */
package com.dortavik.analytics.horizon.event

data class EventAction(override val value: String) : EventString {
    override val tag = "eventAction"
}
