/*
 * Contract for deriving a Point from a possibly null StyledPlayerView.
 */
package com.selvoro.video.player.internal

import android.graphics.Point
import com.google.android.exoplayer2.ui.StyledPlayerView

internal interface PointResolver {
    fun resolvePoint(player: StyledPlayerView?): Point
}
