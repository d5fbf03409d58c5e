// Stand-in for com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter (the vendor's Youbora adapter for
// ExoPlayer 2, not served): listens to the player and reports the view's start and join when it
// plays, pause and resume, the stop when the media ends, and the player's errors.
package com.npaw.youbora.lib6.exoplayer2

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.npaw.youbora.lib6.adapter.BaseAdapter

open class Exoplayer2Adapter(player: ExoPlayer) : BaseAdapter<ExoPlayer>(player), Player.Listener {

    var bandwidthMeter: BandwidthMeter? = null

    init {
        player.addListener(this)
        if (player.isPlaying) onIsPlayingChanged(true)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            fireStart(throughput())
            fireJoin()
            fireResume()
        } else if (player?.playbackState != Player.STATE_ENDED) {
            firePause()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) fireStop()
    }

    override fun onPlayerError(error: PlaybackException) {
        fireError(error.errorCodeName, error.message)
    }

    override fun dispose() {
        player?.removeListener(this)
        super.dispose()
    }

    private fun throughput(): MutableMap<String, String> =
        bandwidthMeter?.let { mutableMapOf("throughput" to it.bitrateEstimate.toString()) } ?: mutableMapOf()
}
