package com.selvoro.video.player.internal

import android.os.SystemClock

/**
 * startOffset pauses during deep sleep; endOffset follows the wall clock, which can jump if the
 * system time is changed.
 */
internal class AndroidClock : TimeBounds {

    /**
     * The native call [android.os.SystemClock.uptimeMillis] returns milliseconds since boot,
     * not counting time spent in deep sleep.
     */
    override val startOffset: Long
        get() = SystemClock.uptimeMillis()

    /**
     * Returns the current time in milliseconds since January 1, 1970 00:00:00.0 UTC.
     */
    override val endOffset: Long
        get() = System.currentTimeMillis()
}
