/*
 * Serializable stream entity whose fields are all optional and default to null; the event id is
 * read from and written to the key "eventid".
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class PushStreamEntity(
    val id: Int? = null,
    val channel: String? = null,
    val tag: String? = null,
    val time: String? = null,
    @SerialName("eventid") val eventId: String? = null
) {
    /**
     * Absent fields print as "null".
     */
    override fun toString(): String =
        "id = $id, channel = $channel, tag = $tag, time = $time, eventId = $eventId"
}
