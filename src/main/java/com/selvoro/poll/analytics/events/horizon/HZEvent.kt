/*
 * Adds nullable property and value fields to UIEvent for these events.
 */
package com.selvoro.poll.analytics.events.horizon

import com.selvoro.poll.analytics.events.UIEvent

abstract class HZEvent: UIEvent() {
    abstract val property: String?
    abstract val value: String?
}
