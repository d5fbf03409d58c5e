package com.selvoro.video.player.internal

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import io.meltaria.player.base.BaseObject

/**
 * True when the player runs on a TV (the device is in television UI mode), where the GA hits also
 * name the device's manufacturer.
 */
internal fun isRunningTvFlavor(): Boolean {
    val uiModeManager = BaseObject.applicationContext.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
    return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

/**
 * The range a video's length (milliseconds) falls in, in minutes, for the length-range dimension:
 * "0-1", "1-5", "5-15", "15-30", "30-60" or "60+"; empty for an unknown (zero or negative) length.
 */
internal fun formatDurationRange(durationMillis: Int): String {
    if (durationMillis <= 0) return ""
    val minutes = durationMillis / 60_000.0
    return when {
        minutes < 1 -> "0-1"
        minutes < 5 -> "1-5"
        minutes < 15 -> "5-15"
        minutes < 30 -> "15-30"
        minutes < 60 -> "30-60"
        else -> "60+"
    }
}
