/*
 * Describes one player event as a MetricsEvent with a fixed type and name and a parameter map
 * built once at construction. Equality and hashing use the raw constructor fields, not the map.
 */
package com.selvoro.video.player.internal

internal class HorizonEventSchema(
    private val videoSessionId: String?,
    private val event: String,
    private val value: String?,
    private val playHeadTime: Int?,
    private val counter: Int,
    private val subject: String?
) : MetricsEvent {
    override val type: String
        get() = topic

    override val name: String
        get() = version

    override val params: Map<String, Any>
        get() = parameters

    private val topic = "player-events"

    private val version = "2.1"

    /**
     * Nulls get defaults here: the session id becomes empty, the subject becomes unknown and the
     * playhead becomes -1. None of these change after construction.
     */
    private val parameters: Map<String, Any> = mutableMapOf(
        "videoSessionId" to (videoSessionId ?: ""),
        "subject" to (subject ?: "unknown"),
        "event" to event,
        "playheadTime" to (playHeadTime ?: -1),
        "counter" to counter
    ).apply {
        // The value key is left out entirely when value is null or empty.
        if(!value.isNullOrEmpty()) put("value", value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizonEventSchema) return false

        // Compares raw fields, so a null subject and a literal unknown subject differ here even
        // though both produce the same params.
        return videoSessionId == other.videoSessionId &&
            event == other.event &&
            value == other.value &&
            playHeadTime == other.playHeadTime &&
            counter == other.counter &&
            subject == other.subject
    }

    override fun hashCode(): Int {
        var result = videoSessionId.hashCode()
        result = 31 * result + event.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + playHeadTime.hashCode()
        result = 31 * result + counter.hashCode()
        result = 31 * result + subject.hashCode()
        return result
    }

    override fun toString(): String = "HorizonEventSchema(" +
        "videoSessionId=$videoSessionId, " +
        "event=$event, " +
        "value=$value, " +
        "playHeadTime=$playHeadTime, " +
        "counter=$counter, " +
        "subject=$subject)"
}
