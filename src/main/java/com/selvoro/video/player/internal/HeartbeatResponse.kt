/*
 * Carries a heartbeat reply's code and reason as non-null strings.
 */
package com.selvoro.video.player.internal

data class HeartbeatResponse(
    val code: String,
    val reason: String
)
