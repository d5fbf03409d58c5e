/*
 * Creates an ExoPlayer DefaultTrackSelector; each call is given a BitrateHolder.
 */
package com.selvoro.video.player.internal

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

interface TrackSelectorFactory {
    fun createTrackSelector(bitrateLimitter: BitrateHolder): DefaultTrackSelector
}
