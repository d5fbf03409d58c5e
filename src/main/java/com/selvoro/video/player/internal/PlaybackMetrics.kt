/*
 * Tracks one video session's ids, start time, timers and per-action event counts, and derives
 * progress values from the live playback on each read.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.components.Playback
import java.util.UUID
import kotlin.math.floor

internal class PlaybackMetrics(
        val playerSessionId: String,
        val videoSessionId: String,
        private val playback: Playback,
        val startedAt: Long,
        val watchTimeCounter: PlaybackTimer = PlaybackTimer(),
        val stallingTimeCounter: PlaybackTimer = PlaybackTimer()
) {

    private val eventCounts = mutableMapOf<String, Int>()

    /**
     * Only VOD with a positive, non-NaN duration counts; live content or an unknown duration makes
     * playedPercentage 0.0.
     */
    private val hasKnownDuration: Boolean
        get() {
            return playback.mediaType == Playback.MediaType.VOD && !playback.duration.isNaN() && playback.duration > 0
        }

    val playedPercentage: Double
        get() = when (hasKnownDuration) {
            // Example: position 30 of duration 120 gives 25.0.
            true -> playback.position / playback.duration * 100
            else -> 0.0
        }

    /**
     * Scaled by 1000 and floored: 12.3456 gives 12345.
     */
    val playheadMillis: Int
        get() = floor(playback.position * 1000).toInt()

    val totalEventCount: Int
        get() = eventCounts.values.sum()

    fun getEventCount(action: String): Int {
        return eventCounts[action] ?: 0
    }

    fun incrementEventCount(action: String) {
        // A first call for an action stores 1.
        eventCounts[action] = getEventCount(action) + 1
    }

    // Random id created once per process
    object SessionId {
        val uuid: String = UUID.randomUUID().toString()
    }
}
