/*
 * Extends ExoPlayerPlayback to expose its player and bandwidth meter within the module, and reads
 * the audio-focus and minimum DVR size settings from options, each with a fallback. The companion
 * entry registers a factory that builds this subclass.
 */
package com.selvoro.video.player.playback

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.Options
import io.meltaria.player.components.PlaybackEntry
import io.meltaria.player.playback.ExoPlayerPlayback

class AndyExoplayerPlayback(
    source: String,
    mimeType: String? = null,
    options: Options = Options(),
) : ExoPlayerPlayback(source, mimeType, options) {

    internal val andyPlayer: ExoPlayer
        get() = player

    internal val bandwidthMeter: DefaultBandwidthMeter
        get() = super.getBandwidthMeter()

    /**
     * Reads the raw option map; a missing or non-Boolean value falls back to true.
     */
    override fun getHandleAudioFocus(): Boolean =
        options.options[MeltariaOption.HANDLE_AUDIO_FOCUS.value] as? Boolean ?: true

    /**
     * A missing or non-Int value, for example a Long or a String, yields 140.
     */
    override fun getMinDvrSize(): Int =
        options[MeltariaOption.MIN_DVR_SIZE.value] as? Int ?: DEFAULT_MIN_DVR_SIZE

    companion object {
        private const val DEFAULT_MIN_DVR_SIZE = 140

        val tag: String = "AndyExoplayerPlayback"

        /**
         * Uses the name "exoplayerplayback" and the base class's source check, but the factory
         * creates this subclass.
         */
        val entry = PlaybackEntry(
            "exoplayerplayback",
            ExoPlayerPlayback.supportsSource
        ) { source, mimeType, options ->
            AndyExoplayerPlayback(source, mimeType, options)
        }
    }
}
