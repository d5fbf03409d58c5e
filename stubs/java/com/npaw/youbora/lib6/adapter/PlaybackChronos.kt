// Stand-in for com.npaw.youbora.lib6.adapter.PlaybackChronos (the vendor's Youbora analytics lib6,
// not served): when the view started, so the join time can be told.
package com.npaw.youbora.lib6.adapter

import android.os.SystemClock

class PlaybackChronos {
    var startedAt: Long? = null

    /** Milliseconds since the start, or null before it. */
    fun sinceStart(): Long? = startedAt?.let { SystemClock.elapsedRealtime() - it }
}
