/*
 * Contract for suspending delivery of an Event tagged with a cid.
 */
package com.selvoro.shortvideos.network.domain.repositories

import com.selvoro.shortvideos.network.domain.entities.Event

interface EventRepository {
    suspend fun send(cid: String, event: Event)
}
