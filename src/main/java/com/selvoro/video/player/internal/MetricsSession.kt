/*
 * Identifies one video session by an id string, which defaults to a new random UUID. Two sessions
 * are equal exactly when their ids match, and hashing uses the same id.
 */
package com.selvoro.video.player.internal

import java.util.UUID

class MetricsSession(val videoSessionId: String = UUID.randomUUID().toString()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetricsSession) return false

        if (videoSessionId != other.videoSessionId) return false

        return true
    }

    override fun hashCode(): Int {
        return videoSessionId.hashCode()
    }

    override fun toString(): String {
        return "MetricsSession(videoSessionId=$videoSessionId)"
    }
}
