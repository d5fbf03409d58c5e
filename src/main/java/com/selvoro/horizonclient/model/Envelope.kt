package com.selvoro.horizonclient.model

/**
 * One post to the collector: who sends (room is the client instance, clientName the tenant), the
 * dispatch number and time, and the events of one user.
 */
data class Envelope(
    val room: String,
    val clientName: String,
    val sdkVersion: String,
    val horizonGroup: String,
    val time: Long,
    val number: Long,
    val eventsCount: Int,
    val events: List<InternalEvent>,
) {
    fun toMap(): Map<String, Any> = mapOf(
        "room" to room,
        "clientName" to clientName,
        "sdkVersion" to sdkVersion,
        "horizonGroup" to horizonGroup,
        "time" to time,
        "number" to number,
        "eventsCount" to eventsCount,
        "events" to events.map { it.toMap() },
    )
}
