/*
 * Supplies the min_video_width dimension resource, converted with inRoundedPixels, as an Int
 * through a function value.
 */
package io.meltaria.player.playback

import com.selvoro.video.player.R
import io.meltaria.player.extensions.inRoundedPixels

internal object ExoPlayerPlaybackMinWidthToShowSubtitle : () -> Int {
    override fun invoke(): Int = R.dimen.min_video_width.inRoundedPixels()
}
