/*
 * Numeric event tag whose key is always eventValue, holding the given Int.
 */
package com.dortavik.analytics.horizon.event

data class EventValue(override val value: Int) : EventNumber {
    override val tag = "eventValue"
}
