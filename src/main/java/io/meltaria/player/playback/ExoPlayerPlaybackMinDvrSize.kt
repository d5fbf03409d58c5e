/*
 * Reads the minimum DVR size from the options, falling back to 60 when the option is missing or is
 * not an Int.
 */
package io.meltaria.player.playback

import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.Options

internal class ExoPlayerPlaybackMinDvrSize(
        private val options: Options
) : () -> Int {

    override fun invoke(): Int =
            options[MeltariaOption.MIN_DVR_SIZE.value] as? Int ?: 60
}
