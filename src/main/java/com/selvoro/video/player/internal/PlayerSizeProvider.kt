/*
 * Reports a StyledPlayerView's current width and height as a Point, or Point(0, 0) when no view is
 * given.
 */
package com.selvoro.video.player.internal

import android.graphics.Point
import com.google.android.exoplayer2.ui.StyledPlayerView

internal class PlayerSizeProvider : PointResolver {
    override fun resolvePoint(player: StyledPlayerView?): Point {
        return player?.let {
            Point(
                player.width,
                player.height
            )
        } ?: Point(0, 0)
    }
}
