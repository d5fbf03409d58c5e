/*
 * Process-wide slot for the latest session id, null until something sets it.
 */
package com.selvoro.video.player.internal

object SessionIdHolder {
    val instance get() = this

    var lastSessionId: String? = null
}
