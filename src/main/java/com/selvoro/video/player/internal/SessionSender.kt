/*
 * Contract for delivering a session payload to a base URL.
 */
package com.selvoro.video.player.internal

internal interface SessionSender {

    suspend fun sendSession(baseUrl: String, session: String)
}
