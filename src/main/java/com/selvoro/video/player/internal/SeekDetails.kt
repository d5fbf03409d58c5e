package com.selvoro.video.player.internal

/** A seek just made by the viewer, for the screen reader: how far and which way. */
data class SeekDetails(val seconds: Int, val isForward: Boolean)
