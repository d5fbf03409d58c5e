/*
 * Extension helpers that reach the ExoPlayer behind a Playback and read live timing from its
 * current timeline window.
 */
package com.selvoro.video.player.internal

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Timeline
import io.meltaria.player.components.Playback
import io.meltaria.player.playback.AudioExoPlayerPlayback
import io.meltaria.player.playback.ExoPlayerPlayback

@Suppress("ParameterListWrapping")
internal fun Playback.currentWindow(): Timeline.Window? =
    if (this is ExoPlayerPlayback) {
        this.player?.run {
            // A player with an empty timeline has no window, so null is returned.
            if (currentTimeline.isEmpty) {
                null
            } else {
                val window = Timeline.Window()
                // getWindow fills the fresh window for the current item and returns that same
                // window.
                currentTimeline.getWindow(currentMediaItemIndex, window)
            }
        }
    } else {
        null
    }

/**
 * Both ExoPlayer-based playback types expose a player; any other type gives null.
 */
internal fun Playback.exoPlayerOrNull(): ExoPlayer? =
    if (this is ExoPlayerPlayback) {
        player
    } else if (this is AudioExoPlayerPlayback) {
        player
    } else {
        null
    }

internal fun Playback.dvrOrNull(): Playback? =
    if (isDvrAvailable) this else null

internal fun Playback.liveEdge(): Long? {
    return if (mediaType == Playback.MediaType.LIVE) {
        // Only ExoPlayerPlayback yields a window, so audio playback gives null here. For example,
        // a windowStartTimeMs of 1,000,000 and a defaultPositionMs of 30,500 give 1,030 seconds,
        // because integer division truncates.
        currentWindow()?.let {
            (it.windowStartTimeMs + it.defaultPositionMs) / 1000
        }
    } else {
        null
    }
}

internal fun Playback.liveEndOfPlaylist(): Long? {
    return if (mediaType == Playback.MediaType.LIVE) {
        // Same as liveEdge, but it uses the window's duration, e.g. a start of 1,000,000 plus a
        // duration of 60,000 gives 1,060 seconds.
        currentWindow()?.let {
            (it.windowStartTimeMs + it.durationMs) / 1000
        }
    } else {
        null
    }
}
