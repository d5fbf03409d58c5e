/*
 * Supplies the fallback resources held in the options as a function value. Each call returns a new
 * mutable list, so callers can add or remove entries.
 */
package io.meltaria.player.playback

import com.selvoro.video.player.internal.Resource2
import com.selvoro.video.player.internal.getFallbackResources
import io.meltaria.player.base.Options

internal class ExoPlayerPlaybackFallbackResources(
        private val options: Options
) : () -> List<Resource2> {

    override fun invoke(): List<Resource2> =
            options.getFallbackResources().toMutableList()
}
