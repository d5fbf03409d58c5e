package com.selvoro.video.player.internal

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter

/**
 * Extends Exoplayer2Adapter to add customized internal logic to control
 * the behaviour of reporting or not stop events.
 */
internal class YouboraStopSuppressingAdapter(player: ExoPlayer) : Exoplayer2Adapter(player) {

    /**
     * Stop events are dropped until setSuppressStop(false) is called.
     */
    private var suppressStop: Boolean = true

    /**
     * Can be toggled at any time; only later fireStop calls are affected.
     */
    fun setSuppressStop(suppress: Boolean) {
        suppressStop = suppress
    }

    override fun onPlayerError(error: PlaybackException) {
        // Errors are intentionally not passed on to the Youbora adapter.
    }

    override fun fireStop(params: MutableMap<String, String>) {
        // Stop events are only reported while suppression is disabled.
        if (!suppressStop) {
            super.fireStop(params)
        }
    }
}
