/*
 * Thin suspend wrapper that passes event inserts, reads and deletions by id straight to EventsDao,
 * adding no logic of its own.
 */
package com.selvoro.horizonclient.database

import com.selvoro.horizonclient.database.dao.EventsDao
import com.selvoro.horizonclient.database.entity.EventsEntity

class DataRepository(
    private val eventsDao: EventsDao,
) {
    suspend fun insertEvents(events: List<EventsEntity>) {
        eventsDao.insertEvents(events)
    }

    suspend fun getAllEvents(): List<EventsEntity> = eventsDao.getAllEvents()

    suspend fun deleteEvents(ids: List<String>) {
        eventsDao.deleteEvents(ids)
    }
}
