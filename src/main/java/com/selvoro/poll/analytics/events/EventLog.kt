/*
 * Declares a single entry point for recording any Event.
 */
package com.selvoro.poll.analytics.events

interface EventLog {
    fun eventLog(event: Event)
}
