/*
 * Describes an Event by category, action and label strings that subclasses supply.
 */
package com.selvoro.poll.analytics.events

abstract class UIEvent : Event {
    abstract val category: String
    abstract val action: String
    abstract val label: String
}
