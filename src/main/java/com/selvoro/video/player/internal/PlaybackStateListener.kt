package com.selvoro.video.player.internal

/**
 * Abstraction for playback state changes.
 */
internal interface PlaybackStateListener {
    /**
     * None of these calls carries arguments or results, so implementers must hold any state they
     * need themselves.
     */
    fun start()
    fun pause()
    fun stop()
    fun release()
}
