/*
 * Three positions relative to a time range: inside, attached and outside.
 */
package com.selvoro.video.player.internal

internal enum class TimeRangeState {
    InTimeRange,
    InAttachedTimeRange,
    InOutsideTimeRange,
}
