/*
 * Wraps a Player so that state reads still go to the wrapped player, while pause, play and stop
 * are routed through the core's active playback. With no active playback, those three calls do
 * nothing. Until setReady(true) is called, callers see a buffering state whatever the wrapped
 * player reports.
 */
package com.selvoro.video.player.internal

import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.utils.isIdle
import io.meltaria.player.utils.isLiveWithoutDvr

/**
 * Player implementation for Core.
 *
 * Forwards methods calls to internal player instance.
 */
internal class CoreForwardingPlayer(
    private val core: Core,
    private val player: Player
) : ForwardingPlayer(player) {

    /**
     * Stays false until setReady is called, and getPlaybackState reports STATE_BUFFERING
     * meanwhile.
     */
    private var playerReady = false

    fun setReady(isReady: Boolean) {
        playerReady = isReady
    }

    override fun getPlaybackState(): Int {
        if (!playerReady) return Player.STATE_BUFFERING
        return super.getPlaybackState()
    }

    override fun pause() {
        val playback = core.activePlayback ?: return
        if (playback.mediaType == Playback.MediaType.AD) {
            // We'll disable pause for ads
            return
        }
        if (playback.isLiveWithoutDvr) {
            playback.stop()
        } else {
            playback.pause()
        }
    }

    override fun play() {
        val playback = core.activePlayback ?: return
        // An idle playback is started by loading through the core rather than by calling play on
        // the playback.
        if (playback.isIdle) {
            core.load()
        } else {
            playback.play()
        }
    }

    override fun stop() {
        core.activePlayback?.stop()
    }

}
