/*
 * Declares a store of internal events kept as two separate queues, chosen by the validated flag.
 * Callers register arrays of events with an optional callback, take them back in batches with
 * nextAvailableActions, and query emptiness, a snapshot or the size for each flag.
 */
package com.selvoro.horizonclient.storage

import com.selvoro.horizonclient.bus.EventQueueCallback
import com.selvoro.horizonclient.database.entity.EventsEntity
import com.selvoro.horizonclient.model.InternalEvent

interface EventRepositoryProtocol {
    fun register(
        actionsToPersist: Array<InternalEvent>,
        validated: Boolean,
        eventQueueCallback: EventQueueCallback? = null
    )

    fun nextAvailableActions(
        limit: Int,
        validated: Boolean
    ): List<InternalEvent>

    fun hasAvailableActions(validated: Boolean): Boolean

    fun asList(validated: Boolean): List<EventsEntity>
    fun size(validated: Boolean): Int
}
