/*
 * Function value that hands each bitrate estimate straight to the playback's didUpdateBitrate.
 */
package io.meltaria.player.playback

internal class ExoPlayerPlaybackBitrateHandler(
        private val playback: ExoPlayerPlayback
) : (Long) -> Unit {

    override fun invoke(bitrateEstimate: Long) {
        playback.didUpdateBitrate(bitrateEstimate)
    }
}
