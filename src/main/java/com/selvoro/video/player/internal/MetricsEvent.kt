package com.selvoro.video.player.internal

/**
 * One metrics event, exposed as its type, name and parameter map.
 */
interface MetricsEvent {
    fun getType(): String
    fun getParams(): Map<String, Any>
    fun getName(): String
}
