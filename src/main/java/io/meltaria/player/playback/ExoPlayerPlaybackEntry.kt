/*
 * Factory function object that builds a new ExoPlayerPlayback from a source, an optional MIME type
 * and options on each call.
 */
package io.meltaria.player.playback

import io.meltaria.player.base.Options
import io.meltaria.player.components.Playback

internal object ExoPlayerPlaybackEntry : (String, String?, Options) -> Playback {
    override fun invoke(source: String, mimeType: String?, options: Options): Playback =
            ExoPlayerPlayback(source, mimeType, options)
}
