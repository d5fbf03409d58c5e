package app.player.util

internal fun Int.toSeconds(): Double {
    return this.toDouble() / 1000.0
}

// Milliseconds as mm:ss, with a leading hh: only when there are hours
internal fun Int?.formatTime(): String {
    if (this == null) return "00:00"
    // Integer division drops the leftover milliseconds; 59999 gives 00:59 and 3600000 gives
    // 01:00:00.
    val duration = this / 1000
    val hours = String.format("%02d", (duration / 3600))
    val min = String.format("%02d", (duration / 60) % 60)
    val sec = String.format("%02d", duration % 60)
    return (if (hours.toInt() > 0) "$hours:" else "") + "$min:$sec"
}
