package com.selvoro.liveevents.analytics

/**
 * An analytics event the live coverage hands to the host's eventLog: category, action and label.
 */
abstract class UIEvent {
    lateinit var category: String
    lateinit var action: String
    lateinit var label: String
}
