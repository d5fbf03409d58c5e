/*
 * Typed accessors over the SharedData map that store an event counter, playback metrics and a
 * metrics session under fixed string keys.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.shared.SharedData

/**
 * A missing key or a non-Int value reads as 0.
 */
internal val SharedData.eventCounter: Int
    get() = (sharedData["eventCounter"] as? Int) ?: 0

internal fun SharedData.setEventCounter(counter: Int) {
    sharedData.put("eventCounter", counter)
}

/**
 * A null argument removes the key instead of storing null, and setMetricsSession below does the
 * same.
 */
internal fun SharedData.setSessionStats(sessionStats: PlaybackMetrics?) {
    sessionStats?.also {
        sharedData.put("sessionStats", it)
    } ?: sharedData.remove("sessionStats")
}
internal fun SharedData.setMetricsSession(metricsSession: MetricsSession?) {
    metricsSession?.also {
        sharedData.put("metricsSession", it)
    } ?: sharedData.remove("metricsSession")
}

/**
 * The safe cast yields null when the key is missing or holds another type.
 */
internal fun SharedData.getMetricsSession(): MetricsSession? = sharedData["metricsSession"] as? MetricsSession

internal fun SharedData.getSessionStats(): PlaybackMetrics? = sharedData["sessionStats"] as? PlaybackMetrics
