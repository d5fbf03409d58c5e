/*
 * Contract for a named sink that records events given as string key-value pairs.
 */
package com.selvoro.video.player.internal

interface AnalyticsTracker {
    val name: String

    fun track(eventData: Map<String, String>)
}
