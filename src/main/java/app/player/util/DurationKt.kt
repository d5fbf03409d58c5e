package app.player.util

/**
 * Truncates toward zero: 1.9999 seconds becomes 1999.
 */
internal fun Double.toMillis(): Int {
    return (this * 1000).toInt()
}

// Seconds as mm:ss, with a leading hh: only when there are hours
internal fun Double?.formatTime(): String {
    if (this == null) return "00:00"
    // Fractional seconds are dropped; 3725.9 gives 01:02:05.
    val duration = this.toInt()
    val hours = String.format("%02d", (duration / 3600))
    val min = String.format("%02d", (duration / 60) % 60)
    val sec = String.format("%02d", duration % 60)
    return (if (hours.toInt() > 0) "$hours:" else "") + "$min:$sec"
}
