package app.player.util

internal fun Long.millisToSeconds(): Double = TimeUtils.millisToSeconds(this)
