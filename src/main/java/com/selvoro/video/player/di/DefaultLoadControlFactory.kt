/*
 * Builds an ExoPlayer load control that buffers 120 s minimum and maximum and starts playback
 * after 2 s, or after 15 s following a rebuffer, keeping a 30 s back buffer.
 */
package com.selvoro.video.player.di

import com.google.android.exoplayer2.DefaultLoadControl

internal object DefaultLoadControlFactory : () -> DefaultLoadControl {
    override fun invoke() = DefaultLoadControl.Builder()
        .setBufferDurationsMs(
            120_000,
            120_000,
            2_000,
            15_000
        )
        .setBackBuffer(30_000, false)
        .build()
}
