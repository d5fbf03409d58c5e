package com.selvoro.video.player.internal

/**
 * Checks if the touch position is in the first half of the playback width.
 * 
 * @param playbackWidth Width of the playback area in pixels
 * @param xAxisPosition X coordinate of the touch event in pixels
 * @return true if position is in the first half, false if in the second half
 */
object ProgressBarUtils {
fun isInFirstHalf(playbackWidth: Int, xAxisPosition: Int): Boolean {
    // Integer division rounds the midpoint down. For example, a width of 1081 gives 540, and x =
    // 540 counts as the second half.
    val halfPoint = (playbackWidth / 2)
    return xAxisPosition < halfPoint
}
}
